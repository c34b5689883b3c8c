/*
 * Checks the full who-to-fan screen: opening it from the Home feed, following from a row, paging,
 * pull-to-refresh and how failures show. The follow test reads the result from three places to
 * show that one tap updates all of them: the row's icon and fan count, the server's user record
 * through post, and the Home feed's own row. Network failures are started with offline() before
 * the action and ended with online().
 */
package com.obsanix.lookme.home;

import static com.obsanix.lookme.home.HomeTest.drawable;
import static com.obsanix.lookme.home.HomeTest.find;
import static com.obsanix.lookme.home.HomeTest.row;
import static com.obsanix.lookme.home.HomeTest.tappable;
import static com.obsanix.lookme.home.HomeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.obsanix.lookme.LookMeTest;
import com.obsanix.lookme.R;
import com.obsanix.lookme.components.activity.home.LMWhoToFanActivity;
import com.obsanix.lookme.components.activity.user.LMUserInfoGuestActivity;
import com.obsanix.lookme.components.fragmentactivity.LMHomeBottomBarFragmentActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * The full who-to-fan list (H7).
 */
public class WhoToFanTest extends LookMeTest {

    @Test
    @Config(qualifiers = "w400dp-h8000dp")
    public void h7_theWhoToFanListFollowsAndTellsTheFeed() {
        // The token is kept so the server can be queried directly after the follow.
        String token = logIn("13800000002", "lookme123").getToken();
        LMHomeBottomBarFragmentActivity main = start(LMHomeBottomBarFragmentActivity.class);
        waitFor("the Home feed", () -> main.findViewById(R.id.rotate_header_web_view_frame).isShown());
        View feed = main.findViewById(R.id.home_slhlv);
        tappable(find(feed, R.id.head_tv, "推荐关注 Who To Fan", null)).performClick();
        LMWhoToFanActivity fans = next(main, LMWhoToFanActivity.class);
        View list = fans.findViewById(R.id.who_to_fan_lv);
        waitFor("the list", () -> list.isShown());
        assertEquals(List.of("小鹿", "Mia", "老王"), texts(list, R.id.who_to_fan_name));
        // The follow button's drawable shows the state: who_to_fan_ok for a user already followed,
        // who_to_fan_noguanzhu for one not yet followed.
        assertEquals(R.drawable.who_to_fan_ok, drawable(row(list, "Mia"), R.id.who_to_fan_follow));
        assertEquals(R.drawable.who_to_fan_noguanzhu, drawable(row(list, "老王"), R.id.who_to_fan_follow));

        row(list, "老王").findViewById(R.id.who_to_fan_follow).performClick();
        // The icon only changes once the follow request returns, so the test waits for it.
        waitFor("the followed icon", () -> drawable(row(list, "老王"), R.id.who_to_fan_follow) == R.drawable.who_to_fan_ok);
        assertEquals("3", HomeTest.text(row(list, "老王"), R.id.who_to_fan_fans));
        // The server's record for user 1004 confirms the follow, not just the screen.
        assertTrue(post("users/1004/home", "token=" + token).contains("\"follow_status\":1"));
        // The Home feed hears it too.
        assertEquals("3", HomeTest.text(row(feed, "老王"), R.id.home_item_last_fans));
        // The feed row marks a followed user with its own drawable, who_to_fan_okguanzhu, not the
        // one the list uses.
        assertEquals(R.drawable.who_to_fan_okguanzhu, drawable(row(feed, "老王"), R.id.home_item_last_follow));

        row(list, "老王").performClick();
        Intent profile = HomeTest.next(fans);
        assertEquals(LMUserInfoGuestActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen receives the user's id as a string extra.
        assertEquals("1004", profile.getStringExtra("id"));
        click(fans, R.id.who_to_fan_back);
        assertTrue(fans.isFinishing());
    }

    /**
     * The 14 added users plus the three seeded ones seen in h7 make 17, so with pages of 15 the
     * first load brings 15 and the second brings 2. Each adapter count is one above the user
     * count, for an extra item the adapter holds besides the users.
     */
    @Test
    public void pagesOfFifteenLoadAsTheListEndsAndAPullStartsAgain() {
        for (int i = 1; i <= 14; i++) {
            server.addPopularUser("粉丝" + i);
        }
        logIn("13800000002", "lookme123");
        LMWhoToFanActivity fans = start(LMWhoToFanActivity.class);
        ListView list = fans.findViewById(R.id.who_to_fan_lv);
        waitFor("page 1", () -> list.getAdapter().getCount() == 15 + 1);

        scrollToEnd(list);
        waitFor("page 2", () -> list.getAdapter().getCount() == 17 + 1);
        // A third scroll to the end finds no more users; a second of elapsed time lets any request
        // finish, and the count must stay at 18.
        scrollToEnd(list);
        elapse(Duration.ofSeconds(1));
        assertEquals(17 + 1, list.getAdapter().getCount());

        // The pull is made from the top of the list, so the list is scrolled back there first.
        list.setSelection(0);
        waitFor("the top", () -> list.getFirstVisiblePosition() == 0);
        pullDown(fans.findViewById(R.id.load_more_list_view_ptr_frame));
        // A pull reloads from the first page, replacing the 17 users with the first 15.
        waitFor("page 1 again", () -> list.getAdapter().getCount() == 15 + 1);
    }

    @Test
    public void aFollowThatFailsSaysSo() throws Exception {
        logIn("13800000002", "lookme123");
        LMWhoToFanActivity fans = start(LMWhoToFanActivity.class);
        View list = fans.findViewById(R.id.who_to_fan_lv);
        waitFor("the list", () -> list.isShown());
        // Going offline after the list has loaded makes only the follow request fail.
        offline();
        row(list, "小鹿").findViewById(R.id.who_to_fan_follow).performClick();
        waitFor("the error", () -> "网络错误".equals(lastToast()));
        // The failed request leaves the row's icon as it was.
        assertEquals(R.drawable.who_to_fan_ok, drawable(row(list, "小鹿"), R.id.who_to_fan_follow));
    }

    @Test
    public void aFailedLoadOffersARetry() throws Exception {
        logIn("13800000002", "lookme123");
        // Being offline before start makes the first load fail, and the retry view shows instead
        // of the list.
        offline();
        LMWhoToFanActivity fans = start(LMWhoToFanActivity.class);
        waitFor("the retry view", () -> fans.findViewById(R.id.try_net).isShown());
        online();
        click(fans, R.id.try_net);
        waitFor("the list", () -> fans.findViewById(R.id.who_to_fan_lv).isShown());
    }
}
