/*
 * Drives the Message tab and the two screens it opens, system notifications and follow updates,
 * against the test server through the ListScreenTest helpers. messageTab opens the tab and waits
 * until the system-notification row carries its count, because the counts arrive after the list is
 * first drawn. notifications builds on it: it taps that row and waits for a given number of rows.
 * Rows are compared as lists of strings, so a row with an unread count has two entries and a read
 * row has only its label. Tests that need more data start lives or add notices on the server
 * before opening a screen, because each screen loads when it opens.
 */
package com.obsanix.lookme.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obsanix.lookme.R;
import com.obsanix.lookme.components.activity.common.LMWebViewActivity;
import com.obsanix.lookme.components.activity.home.LMLiveDetailsActivity;
import com.obsanix.lookme.components.activity.message.LMMessageSystemNotificationActivity;
import com.obsanix.lookme.components.activity.message.LMMessageWatchListActivity;
import com.obsanix.lookme.components.fragmentactivity.LMHomeBottomBarFragmentActivity;
import com.obsanix.lookme.components.fragmentactivity.LMSearchFriendsFragmentActivity;
import com.obsanix.lookme.discover.ListScreenTest;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.helper.UserStore;

/** The Message tab, system notifications and follow updates (H12, M1 to M3). */
public class MessageTest extends ListScreenTest {

    /** The Message tab of 小鹿 (1001) with its unread counts loaded. */
    private LMHomeBottomBarFragmentActivity messageTab() {
        LMHomeBottomBarFragmentActivity main = openTab("13800000001", R.id.home_message);
        ListView list = main.findViewById(R.id.message_listview);
        // Row 1 reaches two entries only once its count has loaded; asserting before this would
        // race the count request.
        waitFor("the unread counts", () -> row(list, 1).size() == 2);
        frames();
        return main;
    }

    /**
     * Position 0 is finding friends, 1 system notifications and 2 follow updates, as the h12 test
     * asserts.
     */
    private static List<String> category(LMHomeBottomBarFragmentActivity main, int position) {
        return row(main.findViewById(R.id.message_listview), position);
    }

    /**
     * getChildAt indexes visible children, so the position matches the adapter position only while
     * the list sits at its top.
     */
    private static void tapCategory(LMHomeBottomBarFragmentActivity main, int position) {
        ((ListView) main.findViewById(R.id.message_listview)).getChildAt(position).performClick();
        frames();
    }

    /** System notifications, opened from the Message tab. */
    private LMMessageSystemNotificationActivity notifications() {
        return notifications(3);
    }

    /**
     * firstPage is the number of rows expected after the first load: 3 for the seeded notices, or
     * 10 once m1 has added ten more and the first page is full.
     */
    private LMMessageSystemNotificationActivity notifications(int firstPage) {
        LMHomeBottomBarFragmentActivity main = messageTab();
        tapCategory(main, 1);
        LMMessageSystemNotificationActivity screen = next(main, LMMessageSystemNotificationActivity.class);
        ListView list = screen.findViewById(R.id.listview);
        // Waiting on the row count keeps later taps from hitting an empty list.
        waitFor("the notifications", () -> rows(list) == firstPage);
        frames();
        return screen;
    }

    @Test
    public void h12_messageTabShowsUnreadCountsAndOpensItsRows() {
        LMHomeBottomBarFragmentActivity main = messageTab();
        assertEquals("消息 Message", text(main, R.id.title_tv));
        assertEquals(Collections.singletonList("找好友"), category(main, 0));
        // Both kinds are unread: 3 system notifications and 2 follow updates.
        assertEquals(Arrays.asList("系统通知", "3"), category(main, 1));
        assertEquals(Arrays.asList("关注动态", "2"), category(main, 2));

        // Each tap is followed by a check of the started screen, so the next tap sees no leftover
        // intent.
        tapCategory(main, 0);
        opened(main, LMSearchFriendsFragmentActivity.class);
        tapCategory(main, 2);
        opened(main, LMMessageWatchListActivity.class);
        // An opened row is marked read.
        assertEquals(Collections.singletonList("关注动态"), category(main, 2));
        assertEquals(Arrays.asList("系统通知", "3"), category(main, 1));
    }

    /**
     * Opening the notification screen marks the notifications read on the server, so its count
     * does not come back after the pull-down. Tapping follow updates only clears the badge on
     * screen, so the reload brings its 2 back.
     */
    @Test
    public void refreshReloadsCountsAndClearsReadMarks() {
        LMHomeBottomBarFragmentActivity main = messageTab();
        tapCategory(main, 1);
        LMMessageSystemNotificationActivity screen = next(main, LMMessageSystemNotificationActivity.class);
        waitFor("the notifications", () -> rows(screen.findViewById(R.id.listview)) == 3);
        tapCategory(main, 2);
        opened(main, LMMessageWatchListActivity.class);
        assertEquals(Collections.singletonList("关注动态"), category(main, 2));

        pullDown(main.findViewById(R.id.message_listview_ptr_frame));
        // The notifications were read on the server; the follow updates were only tapped.
        waitFor("the new counts", () -> category(main, 2).equals(Arrays.asList("关注动态", "2")));
        // Checked after the wait, since both counts come from the same reload.
        assertEquals(Collections.singletonList("系统通知"), category(main, 1));
    }

    /**
     * Two follow updates are seeded, so 98 more lives make 100. That is above 99, so the badge is
     * capped as "99+".
     */
    @Test
    public void countsAbove99ShowAs99Plus() {
        String token = tokenOf("13800000003");
        for (int i = 1; i <= 98; i++) {
            startLive(token, "直播" + i, "1");
        }
        LMHomeBottomBarFragmentActivity main = messageTab();
        assertEquals(Arrays.asList("关注动态", "99+"), category(main, 2));
    }

    @Test
    public void m1_systemNotificationsOpenTheirPages() {
        LMMessageSystemNotificationActivity screen = notifications();
        assertEquals("系统通知", text(screen, R.id.title_tv));
        ListView list = screen.findViewById(R.id.listview);
        assertTrue(row(list, 0).contains("LookMe主播招募进行中，点击了解详情。"));
        assertTrue(row(list, 2).contains("欢迎来到LookMe！完善资料、选择感兴趣的标签，发现更多精彩直播。"));

        // A plain notice opens nothing.
        tapRow(list, 2);
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Type 5 opens its web page.
        tapRow(list, 0);
        Intent page = opened(screen, LMWebViewActivity.class);
        assertEquals("http://images.example/pages/share.html", page.getStringExtra("url"));
        assertEquals("主播招募", page.getStringExtra("title"));
        // Content type 2 goes to the Home tab and closes the list.
        tapRow(list, 1);
        // The Home tab is asked for with index "0", and the list screen finishes itself.
        assertEquals("0", opened(screen, LMHomeBottomBarFragmentActivity.class).getStringExtra("index"));
        assertTrue(screen.isFinishing());

        // More than a page: a tap on the footer is the footer's own, it asks for the rest.
        for (int i = 1; i <= 10; i++) {
            server.addNotice("公告", "公告" + i);
        }
        LMMessageSystemNotificationActivity more = notifications(10);
        ListView all = more.findViewById(R.id.listview);
        // Selecting the last position lays the footer out as the last visible child, which the
        // getChildAt calls below rely on.
        all.setSelection(all.getCount() - 1);
        frames();
        TextView footer = (TextView) all.getChildAt(all.getChildCount() - 1);
        // The footer reads empty while more may follow and switches to "No more" once the second
        // page is loaded.
        assertEquals("", footer.getText().toString());
        tap(all, all.getChildCount() - 1);
        waitFor("the second page", () -> rows(all) == 13);
        assertEquals("No more", footer.getText().toString());
        all.setSelection(all.getCount() - 1);
        frames();
        // A footer tap after "No more" starts nothing, keeps the screen open and fetches no rows,
        // so the count stays 13.
        tap(all, all.getChildCount() - 1);
        assertNull(shadowOf(more).getNextStartedActivity());
        assertFalse(more.isFinishing());
        assertEquals(13, rows(all));
        // Newest first: the last added notice is on top and the seeded welcome notice is at the
        // bottom.
        assertTrue(row(all, 0).contains("公告10"));
        assertTrue(row(all, 12).contains("欢迎来到LookMe！完善资料、选择感兴趣的标签，发现更多精彩直播。"));
    }

    @Test
    public void systemNotificationsPullToRefresh() {
        LMMessageSystemNotificationActivity screen = notifications();
        // Deleted on another device of the same user.
        post("messages/1", "token=" + UserStore.getUser(0).getToken());
        pullDown(screen.findViewById(R.id.notification_framelayout));
        waitFor("the reloaded list", () -> rows(screen.findViewById(R.id.listview)) == 2);
    }

    @Test
    public void m2_longPressDeletesANotification() {
        LMMessageSystemNotificationActivity screen = notifications();
        ListView list = screen.findViewById(R.id.listview);
        // A long press shows the delete button only on the pressed row; the next row keeps it
        // hidden.
        longPress(list, 0);
        View delete = list.getChildAt(0).findViewById(R.id.delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.delete).getVisibility());
        delete.performClick();
        waitFor("the row to go", () -> rows(list) == 2);
        assertEquals("已删除通知！", lastToast());
        // The deleted top row is gone, so the former second notice moves to position 0.
        assertTrue(row(list, 0).contains("周末直播季开启，热门主播轮番上阵，去首页看看吧！"));

        // The server dropped it too.
        pullDown(screen.findViewById(R.id.notification_framelayout));
        frames();
        // Still 2 after the reload, which shows the delete reached the server and was not only
        // local.
        assertEquals(2, rows(list));
    }

    @Test
    public void aTapAfterALongPressOnlyClearsTheSelection() {
        LMMessageSystemNotificationActivity screen = notifications();
        ListView list = screen.findViewById(R.id.listview);
        longPress(list, 0);
        // A tap while a row is selected only hides its delete button; it opens nothing, even on a
        // row that would open a page.
        tapRow(list, 0);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.delete).getVisibility());
    }

    @Test
    public void m3_followUpdatesOpenTheirLives() {
        LMHomeBottomBarFragmentActivity main = messageTab();
        tapCategory(main, 2);
        LMMessageWatchListActivity screen = next(main, LMMessageWatchListActivity.class);
        assertEquals("关注动态", text(screen, R.id.title_tv));
        ListView list = screen.findViewById(R.id.pull_list);
        // rows counts the 2 updates, but they are read at positions 1 and 2, so position 0 holds
        // no update.
        waitFor("the follow updates", () -> rows(list) == 2);
        frames();
        assertTrue(row(list, 1).contains("Mia 开始直播：周末吉他弹唱"));
        assertTrue(row(list, 2).contains("Coco 关注了你"));

        list.getChildAt(1).performClick();
        // A live update opens the live detail screen with the live's id as a string extra.
        assertEquals("2001", opened(screen, LMLiveDetailsActivity.class).getStringExtra("id"));
        list.getChildAt(2).performClick();
        // The follow notice has no live behind it, so a tap only shows the error toast.
        assertEquals("视频错误！", lastToast());
    }

    @Test
    public void followUpdatesPageAndRefresh() {
        // Eleven lives plus the 2 seeded updates make 13. The first page holds 10, and scrolling
        // to the end loads the other 3, the last one at position 13 because position 0 is not an
        // update.
        String token = tokenOf("13800000003");
        for (int i = 1; i <= 11; i++) {
            startLive(token, "直播" + i, "1");
        }
        LMHomeBottomBarFragmentActivity main = messageTab();
        tapCategory(main, 2);
        LMMessageWatchListActivity screen = next(main, LMMessageWatchListActivity.class);
        ListView list = screen.findViewById(R.id.pull_list);
        waitFor("the first page", () -> rows(list) == 10);
        scrollToEnd(list);
        waitFor("the second page", () -> rows(list) == 13);
        assertTrue(row(list, 13).contains("Coco 关注了你"));

        // A new follow of user 1001 becomes the newest update, so after the refresh it shows at
        // position 1 and the list drops back to a first page of 10.
        post("follows", "token=" + tokenOf("13800000006") + "&follow_id=1001");
        // The pull-down is made with the list at its top.
        list.setSelection(0);
        frames();
        pullDown(screen.findViewById(R.id.watchlist_framelayout));
        waitFor("the refreshed first page", () -> rows(list) == 10 && row(list, 1).contains("大白 关注了你"));
    }
}
