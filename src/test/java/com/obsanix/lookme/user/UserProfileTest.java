/*
 * Tests another user's profile and the screens it opens, logged in as user 1001, against the
 * server's data for users 1002, 1003, 1005 and 1006. Profiles open through openProfile, which
 * waits for the load. Lists are read with rows and row, and navigation is checked with started or
 * next. Several tests first change server state with direct post calls (new lives, new users,
 * follows), so the screens must show data they did not create.
 */
package com.obsanix.lookme.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.obsanix.lookme.R;
import com.obsanix.lookme.components.activity.home.LMLiveDetailsActivity;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.components.activity.user.LMUserAllLivesActivity;
import com.obsanix.lookme.components.activity.user.LMUserFansActivity;
import com.obsanix.lookme.components.activity.user.LMUserFollowActivity;
import com.obsanix.lookme.components.activity.user.LMUserInfoGuestActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** U1–U5: another user's profile, following from it, their fans, follows and lives. */
public class UserProfileTest extends UserAreaTest {

    @Test
    public void u1_profileShowsTheUserTheirFansAndLives() {
        logIn("13800000001", "lookme123");
        LMUserInfoGuestActivity profile = openProfile("1003");

        assertEquals("Mia", text(profile, R.id.username));
        assertEquals("弹吉他的旅行者", text(profile, R.id.user_motto));
        // following_number is 1003's fan count and follow_count_tv the number 1003 follows. The
        // button reads mutual because 1001 and 1003 follow each other.
        assertEquals("3", text(profile, R.id.following_number));
        assertEquals("1", text(profile, R.id.follow_count_tv));
        assertEquals("相互关注", text(profile, R.id.follow));
        // The fans strip holds the same three users that following_number counts.
        assertEquals(3, ((RecyclerView) profile.findViewById(R.id.fans_rv)).getAdapter().getItemCount());
        assertEquals(3, rows(profile.findViewById(R.id.history_lv)));
        // With three lives see more stays hidden; with five it shows, as the lives test below
        // checks.
        assertEquals(View.GONE, profile.findViewById(R.id.see_more_ll).getVisibility());

        click(profile, R.id.new_fans_ll);
        Intent fans = started(profile, LMUserFansActivity.class);
        // A fans screen opened from another user's profile carries class guest and that user's id.
        assertEquals("guest", fans.getStringExtra("class"));
        assertEquals("1003", fans.getStringExtra("id"));
        click(profile, R.id.followed_ll);
        assertEquals("1003", started(profile, LMUserFollowActivity.class).getStringExtra("id"));
        row(profile.findViewById(R.id.history_lv), R.id.live_description, "周末吉他弹唱").performClick();
        assertEquals("2001", started(profile, LMLiveDetailsActivity.class).getStringExtra("id"));
    }

    @Test
    public void u2_followAndUnfollowFromTheProfile() {
        logIn("13800000001", "lookme123");
        LMUserInfoGuestActivity profile = openProfile("1005");
        assertEquals("+ 关注", text(profile, R.id.follow));
        // The recorder starts after the profile has loaded, so events.get(0) is the event the
        // follow posts.
        ShareInfoRecorder recorder = new ShareInfoRecorder();

        click(profile, R.id.follow);
        // The label changes only after the server replies, hence the wait. It turns to mutual, so
        // on the server 1005 already follows 1001.
        waitFor("the follow", () -> text(profile, R.id.follow).equals("相互关注"));
        assertEquals("1", text(profile, R.id.following_number));
        // The event carries 1005 in url, 3 in imageUrl and 1 in title.
        assertEquals("1005", recorder.events.get(0).getUrl());
        assertEquals("3", recorder.events.get(0).getImageUrl());
        assertEquals("1", recorder.events.get(0).getTitle());

        click(profile, R.id.follow);
        waitFor("the unfollow", () -> text(profile, R.id.follow).equals("+ 关注"));
        // The unfollow brings 1005's fan count from 1 back to 0.
        assertEquals("0", text(profile, R.id.following_number));
        recorder.stop();
    }

    @Test
    public void u3_theirFansAndFollowingBack() {
        logIn("13800000001", "lookme123");
        LMUserInfoGuestActivity profile = openProfile("1003");
        click(profile, R.id.new_fans_ll);
        LMUserFansActivity fans = next(profile, LMUserFansActivity.class);
        ListView list = fans.findViewById(R.id.user_fans_lv);
        // The wait ends when the list holds 1003's three fans; the title differs from the one on
        // the user's own fans screen.
        waitFor("the fans", () -> rows(list) == 3);
        assertEquals("TA的粉丝", text(fans, R.id.title));

        // My own row has no follow button and opens nothing.
        View me = row(list, R.id.name, "小鹿");
        assertEquals(View.GONE, me.findViewById(R.id.follow).getVisibility());
        me.performClick();
        // A null next intent shows that the click on the user's own row started nothing.
        assertNull(shadowOf(fans).getNextStartedActivity());

        // 阿杰 follows me; following back makes it mutual.
        assertEquals(R.drawable.who_to_fan_noguanzhu, icon(row(list, R.id.name, "阿杰")));
        // The follow icon inside the row, not the row itself, follows back. The icon moves from
        // who_to_fan_noguanzhu to who_to_fan_xianghu once the server confirms.
        row(list, R.id.name, "阿杰").findViewById(R.id.follow).performClick();
        // The row is looked up again on every poll because the list rebinds its rows after the
        // reply.
        waitFor("the follow", () -> icon(row(list, R.id.name, "阿杰")) == R.drawable.who_to_fan_xianghu);

        row(list, R.id.name, "阿杰").performClick();
        // Clicking the rest of the row opens that fan's profile, id 1002.
        assertEquals("1002", started(fans, LMUserInfoGuestActivity.class).getStringExtra("id"));
    }

    @Test
    public void u4_theirFollowsAndUnfollowing() {
        logIn("13800000001", "lookme123");
        LMUserInfoGuestActivity profile = openProfile("1002");
        click(profile, R.id.followed_ll);
        LMUserFollowActivity follows = next(profile, LMUserFollowActivity.class);
        ListView list = follows.findViewById(R.id.user_follow_lv);
        waitFor("the follows", () -> rows(list) == 2);
        assertEquals("TA关注的人", text(follows, R.id.title_follow));

        // The icons show how the logged-in user 1001 relates to each listed user, not how 1002
        // does; 1003 is mutual with 1001.
        assertEquals(R.drawable.who_to_fan_xianghu, icon(row(list, R.id.name, "Mia")));
        row(list, R.id.name, "Mia").findViewById(R.id.follow).performClick();
        // Tapping the icon unfollows 1003 for 1001. The profile reopened below then counts 3 - 1 =
        // 2 fans for 1003.
        waitFor("the unfollow", () -> icon(row(list, R.id.name, "Mia")) == R.drawable.who_to_fan_noguanzhu);

        // The server has it: Mia has one fan fewer.
        assertEquals("2", text(openProfile("1003"), R.id.following_number));
    }

    @Test
    public void u5_allLivesFromSeeMore() {
        // Mia has three lives; two more make five, and the profile offers "see more".
        String newest = null;
        // The two new lives and 1003's three existing ones make five.
        for (String title : new String[] {"晚间弹唱", "午夜电台"}) {
            // Posts straight to the server's lives endpoint with 1003's token, outside the app.
            String reply = post("lives", "token=seed-token-1003&title=" + encode(title) + "&cover_pic=/seed/cover-1.png&tag_ids=" + encode("[\"1\"]"));
            // Each reply's data.id is kept, so after the loop newest holds the second live's id.
            newest = new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
        }
        logIn("13800000001", "lookme123");
        LMUserInfoGuestActivity profile = openProfile("1003");
        assertEquals(View.VISIBLE, profile.findViewById(R.id.see_more_ll).getVisibility());

        click(profile, R.id.see_more_ll);
        LMUserAllLivesActivity lives = next(profile, LMUserAllLivesActivity.class);
        ListView list = lives.findViewById(R.id.user_lives_lv);
        waitFor("the lives", () -> rows(list) == 5);
        row(list, R.id.live_description, "午夜电台").performClick();
        assertEquals(newest, started(lives, LMLiveDetailsActivity.class).getStringExtra("id"));
    }

    @Test
    public void fansListPagesByFifteenAndRefreshes() {
        // Sixteen new users follow 大白, who had no fans.
        String token = null;
        // i runs from 10 to 25, giving 16 numbers from 13900000010 to 13900000025. Each number
        // gets an SMS code, registers with it, and follows 1006 with the token returned.
        for (int i = 10; i < 26; i++) {
            String mobile = "139000000" + i;
            post("sms/verify-code", "mobile=" + mobile + "&token=t" + i);
            String reply = post("auth/register", "mobile=" + mobile + "&password=abc123&password_confirmation=abc123&token=t" + i
                    + "&verifyCode=" + server.lastSmsCode(mobile));
            token = new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
            // token is overwritten on every pass, so after the loop it belongs to the last of the
            // 16 users.
            post("follows", "follow_id=1006&token=" + token);
        }
        logIn("13800000001", "lookme123");
        LMUserInfoGuestActivity profile = openProfile("1006");
        click(profile, R.id.new_fans_ll);
        LMUserFansActivity fans = next(profile, LMUserFansActivity.class);
        ListView list = fans.findViewById(R.id.user_fans_lv);
        // The first page holds 15 of the 16 fans; scrolling to the end loads a second page with
        // the remaining one.
        waitFor("the first page", () -> rows(list) == 15);

        scrollToEnd(list);
        waitFor("the second page", () -> rows(list) == 16);

        // The last fan leaves: the refresh brings a full page, and the next, empty one ends the list.
        post("follows", "follow_id=1006&token=" + token);
        // Back at the top, the pull-down gesture starts a refresh, which replaces the list with
        // the first page again.
        list.setSelection(0);
        pullDown(fans.findViewById(R.id.load_more_list_view_ptr_frame));
        waitFor("the refresh", () -> rows(list) == 15);
        scrollToEnd(list);
        // The footer is the wrapper's last item, which rows leaves out. Its text turns to No more
        // once a page comes back empty. The 15 remaining fans fill exactly one page, so the next
        // request returns none.
        waitFor("the end", () -> "No more".equals(((TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getText().toString()));
    }

    @Test
    public void myOwnAvatarInAFansStripOpensNothing() {
        logIn("13800000001", "lookme123");
        LMUserInfoGuestActivity profile = openProfile("1003");
        RecyclerView strip = profile.findViewById(R.id.fans_rv);
        // Every avatar in the strip is tapped. The name shown in the item's gifts_number view
        // tells whether it is the logged-in user's own.
        for (int i = 0; i < strip.getChildCount(); i++) {
            View fan = strip.getChildAt(i);
            String name = ((TextView) fan.findViewById(R.id.gifts_number)).getText().toString();
            fan.findViewById(R.id.user_image).performClick();
            if (name.equals("小鹿")) {
                assertNull(shadowOf(profile).getNextStartedActivity());
            } else {
                // started consumes the intent, so the next iteration sees only the screen its own
                // tap started.
                started(profile, LMUserInfoGuestActivity.class);
            }
        }
    }

    @Test
    public void aStaleLoginOpensTheLoginScreen() {
        logIn("13800000001", "lookme123");
        // Logging in on another device replaces this one's token.
        post("auth/login", "mobile=13800000001&password=lookme123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LMUserInfoGuestActivity.class).putExtra("id", "1003");
        LMUserInfoGuestActivity profile = start(LMUserInfoGuestActivity.class, intent);
        // The replaced token makes the profile's request fail, so the screen closes itself and
        // asks for login.
        waitFor("the refusal", profile::isFinishing);
        started(profile, LMLoginActivity.class);
    }

    @Test
    public void aProfileThatFailsToLoadOffersRetry() {
        logIn("13800000001", "lookme123");
        // The load of user 9999 fails, so the retry view shows, the content stays hidden, and
        // loading_close finishes the screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LMUserInfoGuestActivity.class).putExtra("id", "9999");
        LMUserInfoGuestActivity profile = start(LMUserInfoGuestActivity.class, intent);
        waitFor("the retry", () -> profile.findViewById(R.id.try_net).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, profile.findViewById(R.id.rotate_header_scroll_view).getVisibility());
        click(profile, R.id.loading_close);
        assertTrue(profile.isFinishing());
    }

    @Test
    public void aUserWithoutLives() {
        logIn("13800000001", "lookme123");
        LMUserInfoGuestActivity profile = openProfile("1006");
        // With no lives, the empty notice shows in place of the history list.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.history_notdata).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.history_lv).getVisibility());

        // Starts the all-lives screen directly with the userId and userHeadPic extras, without
        // going through the profile.
        Intent intent = new Intent(profile, LMUserAllLivesActivity.class).putExtra("userId", "1006")
                .putExtra("userHeadPic", "http://images.example/seed/avatar-6.png");
        LMUserAllLivesActivity lives = start(LMUserAllLivesActivity.class, intent);
        waitFor("the notice", () -> lives.findViewById(R.id.remind_info_common).getVisibility() == View.VISIBLE);
        assertEquals("还没有发布过直播", text(lives, R.id.remind_info_common));
    }
}
