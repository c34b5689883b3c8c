/*
 * Drives the two-level search screen: name search with paging and refresh, following from the
 * results, and the two default tabs of hot users of the week and recommended users. Tests log in,
 * start the screen and act on views by id. Because results come from the test server, they then
 * wait on what the list rows show. The static helpers rows, names, row and icon read a ListView's
 * adapter or its on-screen children, and FindFriendsTest reuses names and row. Some tests change
 * the server side directly: registering extra users, logging in elsewhere, stopping and restarting
 * the server, or posting a follow.
 */
package com.obsanix.lookme.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obsanix.lookme.LookMeTest;
import com.obsanix.lookme.R;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.components.activity.user.LMUserInfoGuestActivity;
import com.obsanix.lookme.components.fragmentactivity.LMSearchTwoLevelFragmentActivity;
import com.obsanix.lookme.model.bean.LMLoginUserBean;

import org.junit.Test;

import apiserver.ApiServer;
import app.helper.UserStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** F1–F4: the search screen, its results and its two default tabs. */
public class SearchUsersTest extends LookMeTest {

    @Test
    public void f1_searchUsersByNameAsYouType() {
        logIn("13800000001", "lookme123");
        LMSearchTwoLevelFragmentActivity a = start(LMSearchTwoLevelFragmentActivity.class);
        ListView list = a.findViewById(R.id.after_search_listview);

        // Tapping the bar opens search mode: the tab group hides, and with nothing typed the list
        // shows all six seeded users.
        click(a, R.id.before_click_layout);
        assertEquals(View.GONE, a.findViewById(R.id.find_radiogroup).getVisibility());
        waitFor("all users", () -> names(list).size() == 6);
        assertEquals(Arrays.asList("大白", "Coco", "老王", "Mia", "阿杰", "小鹿"), names(list));

        // The results follow each change of the text. A partial name matches, and any typed text
        // makes the clear button visible.
        type(a, R.id.search_two_level_et, "Mi");
        waitFor("Mia alone", () -> names(list).equals(Arrays.asList("Mia")));
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_two_level_clear).getVisibility());

        // With no match, the result part is hidden and the notice shows in its place.
        type(a, R.id.search_two_level_et, "nobody");
        waitFor("nothing found", () -> a.findViewById(R.id.noinfo).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.after_search_part).getVisibility());
        // A later match shows its rows without the notice; so does cancel's default layout.
        type(a, R.id.search_two_level_et, "Mia");
        waitFor("Mia again", () -> a.findViewById(R.id.after_search_part).isShown() && names(list).equals(Arrays.asList("Mia")));
        assertEquals(View.GONE, a.findViewById(R.id.noinfo).getVisibility());
        type(a, R.id.search_two_level_et, "nobody");
        waitFor("nothing found again", () -> a.findViewById(R.id.noinfo).getVisibility() == View.VISIBLE);

        // Cancel empties the text, hides the notice and restores the tabs and the bar, the
        // screen's state before the search began.
        click(a, R.id.search_two_level_cancel);
        assertEquals(View.GONE, a.findViewById(R.id.noinfo).getVisibility());
        assertEquals("", text(a, R.id.search_two_level_et));
        assertEquals(View.VISIBLE, a.findViewById(R.id.find_radiogroup).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.before_click_layout).getVisibility());
    }

    @Test
    public void f1_resultsPageOnLoadMoreAndRefreshToPageOne() {
        // Five users on top of the six seeded ones make eleven, one more than a page of ten, so
        // the second page holds exactly one row.
        for (int i = 0; i < 5; i++) {
            // The concatenation gives the numbers 13900000010 to 13900000014.
            register("1390000001" + i);
        }
        logIn("13800000001", "lookme123");
        LMSearchTwoLevelFragmentActivity a = start(LMSearchTwoLevelFragmentActivity.class);
        ListView list = a.findViewById(R.id.after_search_listview);
        // After a search and a cancel, the bar's list of all users pages and refreshes by itself.
        click(a, R.id.before_click_layout);
        waitFor("all users", () -> rows(list) == 10);
        type(a, R.id.search_two_level_et, "nobody");
        waitFor("nothing found", () -> a.findViewById(R.id.noinfo).getVisibility() == View.VISIBLE);
        click(a, R.id.search_two_level_cancel);
        click(a, R.id.before_click_layout);
        waitFor("page 1", () -> rows(list) == 10);

        // Scrolling to the end loads the next page and appends its single row.
        scrollToEnd(list);
        waitFor("page 2 appended", () -> rows(list) == 11);

        // Back at the top, so the pull below starts a refresh instead of scrolling the list.
        list.setSelection(0);
        // The tab's fragment holds views of the same ids: the frame is the one around the results.
        pullDown((View) list.getParent().getParent());
        // The refresh drops the appended page and reloads only page one, ten rows.
        waitFor("page 1 again", () -> rows(list) == 10);
    }

    @Test
    public void f1_anExpiredTokenLeadsToLogin() {
        logIn("13800000001", "lookme123");
        // A second login for the same number ends the stored session, so the screen's first
        // request is refused.
        logInElsewhere("13800000001");
        LMSearchTwoLevelFragmentActivity a = start(LMSearchTwoLevelFragmentActivity.class);

        click(a, R.id.before_click_layout);
        // The refused token finishes this screen and starts the login screen in its place.
        waitFor("login", () -> a.isFinishing());
        assertEquals(LMLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void f2_followAndUnfollowFromTheResults() {
        // This user already follows the user searched for below, so the button first shows the
        // following icon.
        logIn("13800000002", "lookme123");
        LMSearchTwoLevelFragmentActivity a = start(LMSearchTwoLevelFragmentActivity.class);
        ListView list = a.findViewById(R.id.after_search_listview);
        click(a, R.id.before_click_layout);
        waitFor("all users", () -> names(list).size() == 6);
        type(a, R.id.search_two_level_et, "Mia");
        waitFor("Mia", () -> names(list).equals(Arrays.asList("Mia")));
        assertEquals(R.drawable.search_following, icon(row(list, "Mia"), R.id.become_fans));

        // Each click toggles the follow, and the icon changes only after the server answers, so
        // every step waits.
        row(list, "Mia").findViewById(R.id.become_fans).performClick();
        waitFor("unfollowed", () -> icon(row(list, "Mia"), R.id.become_fans) == R.drawable.search_follow);
        row(list, "Mia").findViewById(R.id.become_fans).performClick();
        waitFor("followed", () -> icon(row(list, "Mia"), R.id.become_fans) == R.drawable.search_following);

        // Tapping the avatar opens that user's guest profile and passes the user's id as the id
        // extra.
        row(list, "Mia").findViewById(R.id.userimage).performClick();
        Intent guest = shadowOf(a).getNextStartedActivity();
        assertEquals(LMUserInfoGuestActivity.class.getName(), guest.getComponent().getClassName());
        assertEquals("1003", guest.getStringExtra("id"));
    }

    @Test
    public void f2_oneCannotFollowOneself() {
        logIn("13800000001", "lookme123");
        LMSearchTwoLevelFragmentActivity a = start(LMSearchTwoLevelFragmentActivity.class);
        ListView list = a.findViewById(R.id.after_search_listview);
        click(a, R.id.before_click_layout);
        waitFor("all users", () -> names(list).size() == 6);
        type(a, R.id.search_two_level_et, "小鹿");
        waitFor("myself", () -> names(list).equals(Arrays.asList("小鹿")));

        // The message is checked right away, with no wait, unlike the refusal in the hot-users
        // test, which is awaited.
        row(list, "小鹿").findViewById(R.id.become_fans).performClick();
        assertEquals("亲，自己不能添加自己哦！", lastToast());
    }

    @Test
    public void f3_hotUsersOfTheWeekAndFollowOne() {
        logIn("13800000001", "lookme123");
        LMSearchTwoLevelFragmentActivity a = start(LMSearchTwoLevelFragmentActivity.class);
        ListView list = a.findViewById(R.id.list_fragment_trends);
        waitFor("hot users", () -> names(list).size() == 5);
        // Ranked by the likes of their lives of the last seven days.
        assertEquals(Arrays.asList("小鹿", "Mia", "老王", "Coco", "阿杰"), names(list));
        // The fans_number view shows the user's count as text.
        assertEquals("422", ((TextView) row(list, "Coco").findViewById(R.id.fans_number)).getText().toString());
        assertEquals(R.drawable.search_follow, icon(row(list, "Coco"), R.id.become_fans));

        // After a follow, the tab reloads its list and the row's icon turns to following.
        row(list, "Coco").findViewById(R.id.become_fans).performClick();
        waitFor("reloaded as followed", () -> icon(row(list, "Coco"), R.id.become_fans) == R.drawable.search_following);
    }

    @Test
    public void f3_aRefusedFollowIsToasted() {
        logIn("13800000001", "lookme123");
        LMSearchTwoLevelFragmentActivity a = start(LMSearchTwoLevelFragmentActivity.class);
        ListView list = a.findViewById(R.id.list_fragment_trends);
        waitFor("hot users", () -> names(list).contains("小鹿"));

        row(list, "小鹿").findViewById(R.id.become_fans).performClick();
        waitFor("toast", () -> "不能关注自己".equals(lastToast()));
    }

    @Test
    public void f3_aFailedLoadOffersARetry() {
        // The seed's session, which a restarted server knows too.
        UserStore.saveUser(new Gson().fromJson("{token:'seed-token-1001',user_info:{id:'1001'}}", LMLoginUserBean.class));
        // The port is kept so the restarted server listens where the app already sends its
        // requests.
        int port = server.port();
        server.stop();
        LMSearchTwoLevelFragmentActivity a = start(LMSearchTwoLevelFragmentActivity.class);
        waitFor("the retry", () -> a.findViewById(R.id.try_net).getVisibility() == View.VISIBLE);
        assertEquals("获取信息失败", lastToast());

        // The field is replaced so later calls in this class reach the running server.
        server = ApiServer.start(port);
        // Retry loads again: the five hot users appear and the retry view hides.
        click(a, R.id.try_net);
        ListView list = a.findViewById(R.id.list_fragment_trends);
        waitFor("hot users", () -> names(list).size() == 5);
        assertEquals(View.GONE, a.findViewById(R.id.try_net).getVisibility());
    }

    @Test
    public void f4_recommendedUsersAndFollowOne() {
        logIn("13800000006", "lookme123");
        LMSearchTwoLevelFragmentActivity a = start(LMSearchTwoLevelFragmentActivity.class);
        // Switching to the recommended tab reuses the same list view, which now holds three users.
        click(a, R.id.trends_recommend);
        ListView list = a.findViewById(R.id.list_fragment_trends);
        waitFor("popular users", () -> names(list).size() == 3);
        // Most followed first.
        assertEquals(Arrays.asList("小鹿", "Mia", "老王"), names(list));
        assertEquals(R.drawable.search_following, icon(row(list, "老王"), R.id.become_fans));

        row(list, "小鹿").findViewById(R.id.become_fans).performClick();
        waitFor("reloaded as followed", () -> icon(row(list, "小鹿"), R.id.become_fans) == R.drawable.search_following);

        // A pull reloads the list and the refresh header closes again, ready for the next pull.
        View content = (View) list.getParent();
        // The follow request is sent for user 1004 with this account's token. After the pull, the
        // row that showed following shows the follow icon, so the request turned an existing
        // follow off.
        post("follows", "follow_id=1004&token=" + UserStore.getUser(0).getToken());
        pullDown((View) content.getParent());
        waitFor("reloaded", () -> icon(row(list, "老王"), R.id.become_fans) == R.drawable.search_follow);
        // Three seconds of elapsed time let the refresh header close, which brings the content
        // back to a top offset of zero.
        elapse(Duration.ofSeconds(3));
        assertEquals(0, content.getTop());
    }

    // ---- helpers ----

    private void register(String mobile) {
        post("sms/verify-code", "mobile=" + mobile + "&token=t");
        post("auth/register", "mobile=" + mobile + "&password=abc123&password_confirmation=abc123&token=t&verifyCode="
                + server.lastSmsCode(mobile));
    }

    /** A login on another phone, which ends the app's session. */
    private void logInElsewhere(String mobile) {
        post("auth/login", "mobile=" + mobile + "&password=lookme123");
    }

    /** The number of data rows of a list, without its header and footer views. */
    static int rows(ListView list) {
        // For example, an adapter count of 12 with one header view and one footer view gives 10
        // rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The names shown in the list's rows on screen, top to bottom. */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Only children currently on screen are read, so a long list gives just its visible rows.
        // Children without a username view, such as a header or footer, are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.username);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    static View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.username);
            // contentEquals compares against the CharSequence directly, without a toString for
            // each row.
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        // fail throws, so the null return is never reached; the message lists the names that were
        // visible.
        fail("no row " + name + " in " + names(list));
        return null;
    }

    static int icon(View row, int id) {
        // The follow state is told apart by the resource id the drawable was created from.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
