/*
 * Drives the Discover tab and the screens it opens, against a server whose seed data the
 * assertions rely on. Each test logs in a seed user, waits for a grid or list to fill, then taps
 * grid cells, hot-tag chips or list rows and checks the extras of the started intent or the texts
 * the next screen shows. The private helpers build on each other: discover opens and loads the
 * tab, and tagLives taps a chip on it and returns the lives screen it started. Several tests first
 * change server state, by starting lives with startLive or counting a view with post, and then
 * pull or page a list to see the change. List positions passed to row and getChildAt count the
 * list's header, so the first live sits at 1.
 */
package com.obsanix.lookme.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obsanix.lookme.R;
import com.obsanix.lookme.components.activity.discover.LMHotToplicListActivity;
import com.obsanix.lookme.components.activity.discover.LMSearchVideosByTagActivity;
import com.obsanix.lookme.components.activity.home.LMLiveDetailsActivity;
import com.obsanix.lookme.components.activity.user.LMUserInfoGuestActivity;
import com.obsanix.lookme.components.fragmentactivity.LMHomeBottomBarFragmentActivity;
import com.obsanix.lookme.components.fragmentactivity.LMSearchSortOnLineFragmentActivity;
import com.obsanix.lookme.components.fragmentactivity.LMSearchTwoLevelFragmentActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The Discover tab, a tag's two tabs, lives under a hot tag and the hot-topic ranking (H8 to H11). */
public class DiscoverTest extends ListScreenTest {

    /** The Discover tab of a logged-in user, loaded and scrolled to its footer. */
    private LMHomeBottomBarFragmentActivity discover(String mobile) {
        // openTab logs in with the password shared by the seed users, then clicks the Discover
        // radio button.
        LMHomeBottomBarFragmentActivity main = openTab(mobile, R.id.home_search);
        GridView grid = main.findViewById(R.id.gridview);
        // The adapter may still be null while the first load runs, so it is checked before
        // getCount.
        waitFor("the tags", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // Scrolling to the end lays out the grid's last views, where the chip rows and live rows
        // are looked up with findViewById; discoverPullsToRefresh shows that the live rows can be
        // missing until then.
        scrollToEnd(grid);
        return main;
    }

    /** The texts of a row of hot tags. */
    private static List<String> chips(LMHomeBottomBarFragmentActivity main, int rowId) {
        // texts keeps only visible, non-empty texts, so each chip gives one entry such as "# 音乐".
        return texts(main.findViewById(rowId));
    }

    /**
     * The index counts the row's children; with six chips per row it runs from 0 to 5, and
     * getChildAt gives null beyond that, so the click then throws a NullPointerException.
     */
    private static void tapChip(LMHomeBottomBarFragmentActivity main, int rowId, int index) {
        ((LinearLayout) main.findViewById(rowId)).getChildAt(index).performClick();
    }

    /** The lives under a hot tag, opened from its chip in the second row of the Discover tab. */
    private LMSearchVideosByTagActivity tagLives(String mobile, int chip) {
        LMHomeBottomBarFragmentActivity main = discover(mobile);
        // Chip 1 of this row is "# 颜值", whose tag id is "8" (as discoverTagsOpenTheirScreens
        // checks); that is why the paging tests start their lives under tag "8".
        tapChip(main, R.id.h_ll_2s, chip);
        return next(main, LMSearchVideosByTagActivity.class);
    }

    /**
     * The second seed user's Discover tab: the grid's first tag, both chip rows and the live rows,
     * then a live card and the top-right icon open their screens.
     */
    @Test
    public void h8_discoverShowsTagsHotTagsAndLiveRows() {
        LMHomeBottomBarFragmentActivity main = discover("13800000002");
        GridView grid = main.findViewById(R.id.gridview);
        // The grid's positions count its spacer header row (3 cells): the first tag is at 3.
        assertEquals("#音乐", texts(grid.getAdapter().getView(3, null, grid)).get(0));
        // The 12 hot tags split by length into two rows of 6.
        assertEquals(Arrays.asList("# 音乐", "# 舞蹈", "# 游戏", "# 美食", "# 旅行", "# 户外"), chips(main, R.id.h_ll_1s));
        assertEquals(Arrays.asList("# 搞笑", "# 颜值", "# 运动", "# 宠物", "# 教育", "# 科技"), chips(main, R.id.h_ll_2s));
        // One row of live cards per tag that has lives.
        List<String> shown = texts(main.findViewById(R.id.recycleview));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("#舞蹈", "编辑推荐", "8800", "街舞教学第3期")));

        // The card is the title's parent, and its imageview takes the tap, so the click lands on
        // the card that shows this live.
        View card = (View) viewWithText(main.findViewById(R.id.recycleview), "街舞教学第3期").getParent();
        card.findViewById(R.id.imageview).performClick();
        // 2003 is the live the recommended row also opens in h9.
        assertEquals("2003", opened(main, LMLiveDetailsActivity.class).getStringExtra("id"));

        click(main, R.id.right_image);
        opened(main, LMSearchTwoLevelFragmentActivity.class);
    }

    /**
     * Position 4 is the grid's second tag: the 3-cell spacer fills 0 to 2 and the first tag sits
     * at 3.
     */
    @Test
    public void discoverTagsOpenTheirScreens() {
        LMHomeBottomBarFragmentActivity main = discover("13800000002");
        GridView grid = main.findViewById(R.id.gridview);
        View second = grid.getAdapter().getView(4, null, grid);
        grid.performItemClick(second, 4, 4);
        // A grid tag sends an int "tag_id" and the bare name. A chip sends "tagid" as a String and
        // the name with its "# " prefix, so a receiver that reads the other key or type gets the
        // default.
        Intent tab = opened(main, LMSearchSortOnLineFragmentActivity.class);
        assertEquals(2, tab.getIntExtra("tag_id", 0));
        assertEquals("舞蹈", tab.getStringExtra("tagname"));

        tapChip(main, R.id.h_ll_1s, 0);
        Intent first = opened(main, LMSearchVideosByTagActivity.class);
        assertEquals("1", first.getStringExtra("tagid"));
        assertEquals("# 音乐", first.getStringExtra("tagname"));
        // Chip 1 of the second row, "# 颜值", carries tag id "8".
        tapChip(main, R.id.h_ll_2s, 1);
        assertEquals("8", opened(main, LMSearchVideosByTagActivity.class).getStringExtra("tagid"));

        // see_more opens the full ranking that h11 tests.
        main.findViewById(R.id.see_more).performClick();
        opened(main, LMHotToplicListActivity.class);
    }

    /**
     * Another seed user starts a live under tag 8, and the Discover tab shows its row only after a
     * pull.
     */
    @Test
    public void discoverPullsToRefresh() {
        LMHomeBottomBarFragmentActivity main = discover("13800000002");
        // No #颜值 row exists before the new live, so the wait below can pass only after a reload.
        assertFalse(texts(main.findViewById(R.id.recycleview)).contains("#颜值"));
        startLive(tokenOf("13800000003"), "化妆教程", "8");

        GridView grid = main.findViewById(R.id.gridview);
        // The grid goes back to its top and is laid out before the pull, so the gesture starts
        // with the grid at its top.
        grid.setSelection(0);
        frames();
        pullDown(main.findViewById(R.id.comments_framelayout));
        // Each poll scrolls to the end again, because the reloaded live rows are found only once
        // laid out and are null until then.
        waitFor("the new row", () -> {
            scrollToEnd(grid);
            View rows = main.findViewById(R.id.recycleview);
            return rows != null && texts(rows).contains("#颜值");
        });
    }

    /**
     * Offline before the tab opens, the first load fails and try_net shows; back online, the retry
     * fills the grid and hides the loading view.
     */
    @Test
    public void discoverRetriesAfterAFailedLoad() throws Exception {
        logIn("13800000002", "lookme123");
        offline();
        // openTab is not used here because offline has to come between logIn and start.
        LMHomeBottomBarFragmentActivity main = start(LMHomeBottomBarFragmentActivity.class);
        click(main, R.id.home_search);
        waitFor("the retry view", () -> main.findViewById(R.id.try_net).getVisibility() == View.VISIBLE);

        online();
        click(main, R.id.try_net);
        GridView grid = main.findViewById(R.id.gridview);
        waitFor("the tags", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        assertEquals(View.GONE, main.findViewById(R.id.search_loadingview).getVisibility());
    }

    /**
     * The grid's second tag opens its two-tab screen: the online tab is empty for this tag, and
     * the recommended tab lists one live that opens both the live and its anchor's profile.
     */
    @Test
    public void h9_tagScreenShowsOnlineAndRecommendedLives() {
        LMHomeBottomBarFragmentActivity main = discover("13800000002");
        GridView grid = main.findViewById(R.id.gridview);
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
        LMSearchSortOnLineFragmentActivity tag = next(main, LMSearchSortOnLineFragmentActivity.class);
        assertEquals("舞蹈", text(tag, R.id.title_tv));
        // Nothing under 舞蹈 is on air now.
        waitFor("the empty notice", () -> tag.findViewById(R.id.not_other).getVisibility() == View.VISIBLE);
        assertEquals("暂时还没有推荐直播哦！", text(tag, R.id.remind_info_common));

        click(tag, R.id.trends_recommend);
        ListView list = tag.findViewById(R.id.listview_online_list);
        // rows leaves out the header and footer, so 1 means exactly one live.
        waitFor("the recommended lives", () -> rows(list) == 1);
        frames();
        // Child 0 is the list's header, so the single live row is child 1, which the frames call
        // has laid out.
        ViewGroup row = (ViewGroup) list.getChildAt(1);
        assertTrue(texts(row).containsAll(Arrays.asList("小鹿", "街舞教学第3期", "8800")));
        row.performClick();
        assertEquals("2003", opened(tag, LMLiveDetailsActivity.class).getStringExtra("id"));
        row.findViewById(R.id.user_image).performClick();
        assertEquals("1001", opened(tag, LMUserInfoGuestActivity.class).getStringExtra("id"));
    }

    /**
     * Thirteen new users each go live under tag 2, so the online tab needs a page of 10 and a page
     * of 3; the test checks that the second page is requested once and not again after the scroll
     * comes to rest.
     */
    @Test
    public void h9_onlineLivesPageOnceEachTimeTheScrollComesToRest() throws InterruptedException {
        for (int i = 1; i <= 13; i++) {
            String id = server.addPopularUser("主播" + i);
            // The mobile is "139" plus the new user's id padded to eight digits, e.g. id 12 gives
            // "13900000012".
            startLive(tokenOf(String.format("139%08d", Integer.parseInt(id))), "街舞" + i, "2");
        }
        logIn("13800000002", "lookme123");
        // The extras match what a grid tap sends: an int tag_id and the bare name.
        Intent intent = new Intent().putExtra("tag_id", 2).putExtra("tagname", "舞蹈");
        LMSearchSortOnLineFragmentActivity tag = start(LMSearchSortOnLineFragmentActivity.class, intent);
        ListView list = tag.findViewById(R.id.listview_online_list);
        waitFor("the first page", () -> rows(list) == 10);
        scrollToEnd(list);
        // ">=" lets a repeated page through this wait; the exact count is checked after the pause.
        waitFor("the second page", () -> rows(list) >= 13);
        // A page asked for again would land by now.
        Thread.sleep(300);
        waitFor("the list to settle", () -> true);
        // Exactly 13 means no page came twice; a second request for the 3-row page would give 10 +
        // 3 + 3 = 16.
        assertEquals(13, rows(list));
        // The first live started is the last row, so the list runs newest first.
        assertTrue(row(list, 13).contains("街舞1"));
    }

    /**
     * Logged in as the seed user who broadcasts live 2003, which the recommended tab lists as its
     * one row.
     */
    @Test
    public void recommendedTabRefreshesAndKnowsItsOwnAnchor() {
        LMHomeBottomBarFragmentActivity main = discover("13800000001");
        GridView grid = main.findViewById(R.id.gridview);
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
        LMSearchSortOnLineFragmentActivity tag = next(main, LMSearchSortOnLineFragmentActivity.class);
        click(tag, R.id.trends_recommend);
        ListView list = tag.findViewById(R.id.listview_online_list);
        waitFor("the recommended lives", () -> rows(list) == 1);
        frames();
        // My own live: the avatar doesn't open my guest profile.
        list.getChildAt(1).findViewById(R.id.user_image).performClick();
        assertEquals("亲，自己不能点击自己哦！", lastToast());

        // Someone watches it; a pull reloads the tab from the server.
        post("lives/2003", "token=" + tokenOf("13800000002"));
        pullDown(tag.findViewById(R.id.comments_framelayout));
        // The count goes from 8800 to 8801 only if the pull fetched the tab again instead of
        // keeping its rows.
        waitFor("the new play count", () -> row(list, 1).contains("8801"));
    }

    /**
     * Chip 2 of the second row, "# 運動" aside, is "# 运动": its two lives show with their anchor,
     * title and plays, the second opens live 2007, and back finishes the screen.
     */
    @Test
    public void h10_hotTagListsItsLives() {
        LMSearchVideosByTagActivity lives = tagLives("13800000002", 2);
        assertEquals("# 运动", text(lives, R.id.tag_name));
        ListView list = lives.findViewById(R.id.listview_online_list);
        waitFor("the lives", () -> rows(list) == 2);
        assertTrue(row(list, 1).containsAll(Arrays.asList("Mia", "夜跑 + 音乐", "1210")));
        assertTrue(row(list, 2).containsAll(Arrays.asList("小鹿", "晨跑打卡", "640")));
        frames();
        // Child 0 is the header, so child 2 is the second live.
        list.getChildAt(2).performClick();
        assertEquals("2007", opened(lives, LMLiveDetailsActivity.class).getStringExtra("id"));
        click(lives, R.id.back);
        // isFinishing turns true once finish is called, so this shows that back ends the screen.
        assertTrue(lives.isFinishing());
    }

    /**
     * Eleven lives from one user under tag 8 fill a first page of 10 and a second page of 1.
     */
    @Test
    public void tagLivesPageAsTheListScrolls() {
        String token = tokenOf("13800000004");
        for (int i = 1; i <= 11; i++) {
            startLive(token, "颜值直播" + i, "8");
        }
        LMSearchVideosByTagActivity lives = tagLives("13800000002", 1);
        ListView list = lives.findViewById(R.id.listview_online_list);
        waitFor("the first page", () -> rows(list) == 10);
        scrollToEnd(list);
        waitFor("the second page", () -> rows(list) == 11);
        // The newest live comes first, the oldest last.
        assertTrue(row(list, 11).contains("颜值直播1"));
        // A pull starts again from the first page.
        startLive(token, "颜值直播12", "8");
        // The list returns to its top before the pull, as in discoverPullsToRefresh.
        list.setSelection(0);
        frames();
        pullDown(lives.findViewById(R.id.comments_framelayout));
        // With 12 lives now, 10 rows show that the pull replaced the 11 loaded rows with a fresh
        // first page instead of adding to them.
        waitFor("the refreshed first page", () -> rows(list) == 10 && row(list, 1).contains("颜值直播12"));
    }

    /**
     * Exactly 10 lives fill the first page, so the second page is empty; it must end load-more
     * with "No more" and add no row.
     */
    @Test
    public void anEmptyNextPageEndsLoadMore() {
        String token = tokenOf("13800000004");
        for (int i = 1; i <= 10; i++) {
            startLive(token, "颜值直播" + i, "8");
        }
        LMSearchVideosByTagActivity lives = tagLives("13800000002", 1);
        ListView list = lives.findViewById(R.id.listview_online_list);
        waitFor("the first page", () -> rows(list) == 10);
        scrollToEnd(list);
        // "No more" is read through texts, so it has to be a visible text somewhere under the
        // list.
        waitFor("the end of the list", () -> texts(list).contains("No more"));
        assertEquals(10, rows(list));
    }

    /**
     * The ranking opens offline, so its first load fails; the retry then loads 12 tags, each with
     * its play count and live count.
     */
    @Test
    public void h11_hotTopicsRankTagsAndOpenTheirLives() {
        LMHomeBottomBarFragmentActivity main = discover("13800000002");
        offline();
        main.findViewById(R.id.see_more).performClick();
        LMHotToplicListActivity topics = next(main, LMHotToplicListActivity.class);
        assertEquals("热门标签", text(topics, R.id.title_tv));
        waitFor("the retry view", () -> topics.findViewById(R.id.try_net).getVisibility() == View.VISIBLE);
        online();
        click(topics, R.id.try_net);
        ListView list = topics.findViewById(R.id.hottopic_listview);
        waitFor("the ranking", () -> rows(list) == 12);
        // Row 1 is rank 1 because position 0 is the spacer header; a row reads rank, tag, play
        // label, play count, live label and live count.
        assertEquals(Arrays.asList("1", "舞蹈", "播放", "8800", "直播", "1"), row(list, 1));
        assertEquals(Arrays.asList("3", "音乐", "播放", "2730", "直播", "2"), row(list, 3));

        // The spacer header above the ranking holds no tag.
        tapRow(list, 0);
        // A null intent shows that the header tap started nothing.
        assertNull(shadowOf(topics).getNextStartedActivity());
        // Position 3 is rank 3, 音乐, whose lives screen shows the bare tag name rather than a
        // chip's "# " form.
        tapRow(list, 3);
        LMSearchVideosByTagActivity lives = next(topics, LMSearchVideosByTagActivity.class);
        assertEquals("音乐", text(lives, R.id.tag_name));
        ListView livesList = lives.findViewById(R.id.listview_online_list);
        waitFor("the lives", () -> rows(livesList) == 2);
        assertTrue(row(livesList, 1).contains("周末吉他弹唱"));
    }
}
