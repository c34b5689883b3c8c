/*
 * Checks the Home feed of the main screen and the user card dialog. Each test logs in a seed user,
 * waits for the feed frame, then finds rows by the text they show, taps them, the banner or the
 * card, and checks the started intent or the texts that change. The helpers at the end search the
 * view tree: all collects shown views with an id, texts and find filter them by text, row climbs
 * from a match to its clickable row through tappable, and text and drawable read what a view
 * shows. Because all skips views that are not shown, the class asks for a tall screen so every
 * feed row is laid out; one test overrides this to make the feed scroll.
 */
package com.obsanix.lookme.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obsanix.lookme.LookMeTest;
import com.obsanix.lookme.R;
import com.obsanix.lookme.components.activity.common.LMSelectLabelActivity;
import com.obsanix.lookme.components.activity.user.LMUserInfoGuestActivity;
import com.obsanix.lookme.components.fragmentactivity.LMHomeBottomBarFragmentActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.event.EventBusHolder;
import app.event.LabelSavedEvent;

/**
 * The Home feed (H4), the user card (H5) and following from the feed (H6). The screen is tall
 * enough to lay out the whole feed.
 */
@Config(qualifiers = "w400dp-h8000dp")
public class HomeTest extends LookMeTest {

    /**
     * The second seed user's feed: section headers, titles in layout order across sections, the
     * who-to-fan names, and one row's name, tag and plays; then a row and the banner open their
     * lives.
     */
    @Test
    public void h4_homeFeedShowsItsSectionsAndOpensLives() {
        logIn("13800000002", "lookme123");
        Activity main = home();
        View list = main.findViewById(R.id.home_slhlv);
        assertEquals(List.of("推荐 Recommended", "我的订阅 My Community", "编辑精选 Edit's Choice",
                "推荐用户 Trending People", "推荐关注 Who To Fan"), texts(list, R.id.head_tv));
        // 阿杰 follows 小鹿 and Mia: their lives are his subscriptions.
        assertEquals(List.of("周末吉他弹唱", "街舞教学第3期", "川西自驾 Day2", "夜跑 + 音乐", "晨跑打卡",
                "脱口秀开放麦", "王者五排上分", "街舞教学第3期",
                "猫咪日常", "周末吉他弹唱", "街舞教学第3期", "探店：老城区小吃"), texts(list, R.id.home_item_first_title));
        assertEquals(List.of("小鹿", "Mia", "老王"), texts(list, R.id.home_item_last_name));
        // Titles repeat across sections, so row takes the first shown match in layout order.
        View row = row(list, "王者五排上分");
        assertEquals("老王", text(row, R.id.home_item_first_name));
        assertEquals("#游戏", text(row, R.id.home_item_first_label));
        assertEquals("4210", text(row, R.id.home_item_first_view));

        row.performClick();
        // The tapped row passes its live id, 2002, as the "id" extra.
        assertEquals("2002", next(main).getStringExtra("id"));

        // The banner holds the top lives and moves on by itself; a slide opens its live.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.slider)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        pager.getChildAt(0).performClick();
        assertEquals("2001", next(main).getStringExtra("id"));
        // After 5 s of clock the banner has moved on by itself from slide 0 to slide 1.
        elapse(Duration.ofSeconds(5));
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * On a 600 dp screen the feed scrolls, and the pinned copy of a section header follows the
     * first visible section; tapping it opens label selection.
     */
    @Test
    @Config(qualifiers = "w400dp-h600dp")
    public void theSectionHeaderStaysOnTopAsTheFeedScrolls() {
        logIn("13800000002", "lookme123");
        Activity main = home();
        // home_slhlv holds the ListView as child 0 and the pinned header as child 1.
        ViewGroup sticky = main.findViewById(R.id.home_slhlv);
        ListView list = (ListView) sticky.getChildAt(0);
        // The banner, the tags row, five subscriptions, then the editor's picks.
        list.setSelection(1 + 1 + 5 + 1);
        waitFor("the picks' header on top", () -> pinned(sticky).equals("编辑精选 Edit's Choice"));
        list.setSelection(1);
        waitFor("the tags' header on top", () -> pinned(sticky).equals("推荐 Recommended"));
        // The pinned header here is the tags section's, which opens LMSelectLabelActivity.
        sticky.getChildAt(1).performClick();
        assertEquals(LMSelectLabelActivity.class.getName(), next(main).getComponent().getClassName());
    }

    /**
     * Returns "" when no header is pinned or the pinned one is hidden, so the waits keep polling
     * instead of throwing.
     */
    private static String pinned(ViewGroup sticky) {
        return sticky.getChildCount() > 1 && sticky.getChildAt(1).isShown() ? text(sticky.getChildAt(1), R.id.head_tv) : "";
    }

    /**
     * Server-side follow changes reach the feed after a pull and after a LabelSavedEvent.
     */
    @Test
    public void h4_pullToRefreshAndSavedTagsReloadTheFeed() {
        String token = logIn("13800000002", "lookme123").getToken();
        Activity main = home();
        View list = main.findViewById(R.id.home_slhlv);
        // The mark limits the match to rows labelled 我的订阅, since the same title can show in other
        // sections.
        assertNull(find(list, R.id.home_item_first_title, "猫咪日常", "我的订阅"));

        // 阿杰 follows 老王 elsewhere; a pull brings 老王's lives into his subscriptions.
        post("follows", "token=" + token + "&follow_id=1004");
        pullDown(main.findViewById(R.id.rotate_header_web_view_frame));
        waitFor("老王's live among the subscriptions", () -> find(list, R.id.home_item_first_title, "猫咪日常", "我的订阅") != null);

        // Saved tags reload too.
        post("follows", "token=" + token + "&follow_id=1004");
        // The event goes through the app's bus and no pull is made, so only the feed's reload on
        // that event can satisfy the wait.
        EventBusHolder.getBus().post(new LabelSavedEvent());
        waitFor("老王's live gone from the subscriptions", () -> find(list, R.id.home_item_first_title, "猫咪日常", "我的订阅") == null);
    }

    /**
     * Offline from the start, the feed offers try_net and keeps its frame hidden; back online, a
     * retry shows the feed and hides the loading view.
     */
    @Test
    public void h4_aFailedLoadOffersARetry() throws Exception {
        logIn("13800000002", "lookme123");
        offline();
        LMHomeBottomBarFragmentActivity main = start(LMHomeBottomBarFragmentActivity.class);
        waitFor("the retry view", () -> main.findViewById(R.id.try_net).isShown());
        assertFalse(main.findViewById(R.id.rotate_header_web_view_frame).isShown());

        online();
        click(main, R.id.try_net);
        waitFor("the feed", () -> main.findViewById(R.id.rotate_header_web_view_frame).isShown());
        assertFalse(main.findViewById(R.id.loading_view).isShown());
    }

    /**
     * Tapping a live's avatar opens a card for its anchor; following from the card updates the
     * card, the server and every feed row of that user, and the avatar opens the guest profile.
     */
    @Test
    public void h5_userCardFollowsAndOpensTheProfile() {
        String token = logIn("13800000002", "lookme123").getToken();
        Activity main = home();
        View list = main.findViewById(R.id.home_slhlv);
        row(list, "脱口秀开放麦").findViewById(R.id.home_item_first_icon).performClick();
        // getLatestDialog returns the dialog created last, which is the card just opened.
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertEquals("Coco", text(card, R.id.user_name));
        assertEquals("0", text(card, R.id.user_fans));
        assertEquals("+ 关注", text(card, R.id.follow_tv));

        card.findViewById(R.id.follow_tv).performClick();
        waitFor("the followed label", () -> text(card, R.id.follow_tv).equals("已关注"));
        assertEquals("1", text(card, R.id.user_fans));
        // The server's home page for user 1005 reports follow_status 1, so the follow reached the
        // server and not only the label.
        assertTrue(post("users/1005/home", "token=" + token).contains("\"follow_status\":1"));
        // The feed hears the new count.
        assertEquals("1", text(row(list, "脱口秀开放麦"), R.id.home_item_first_fans));
        // Both lives of this user in the feed now show fan count 1.
        assertEquals("1", text(row(list, "探店：老城区小吃"), R.id.home_item_first_fans));

        card.findViewById(R.id.user_image).performClick();
        Intent profile = next(main);
        assertEquals(LMUserInfoGuestActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1005", profile.getStringExtra("id"));
        // Opening the profile also closes the card.
        assertFalse(card.isShowing());
    }

    /**
     * For two users who follow each other the card reads 相互关注, and a tap unfollows; the user's own
     * avatar opens no card.
     */
    @Test
    public void h5_cardFollowLabelsFollowTheState() {
        // 小鹿 and Mia follow each other: mutual.
        logIn("13800000001", "lookme123");
        Activity main = home();
        View list = main.findViewById(R.id.home_slhlv);
        row(list, "周末吉他弹唱").findViewById(R.id.home_item_first_icon).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("相互关注", text(card, R.id.follow_tv));
        card.findViewById(R.id.follow_tv).performClick();
        waitFor("the unfollowed label", () -> text(card, R.id.follow_tv).equals("+ 关注"));
        card.findViewById(R.id.close_iv).performClick();
        assertFalse(card.isShowing());

        // Her own avatar opens no card.
        row(list, "街舞教学第3期").findViewById(R.id.home_item_first_icon).performClick();
        // No new dialog is made, so getLatestDialog still returns the card closed above, and
        // isShowing is false.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Following a who-to-fan user swaps the follow icon, raises the fan count from 2 to 3 in every
     * section showing that user, and the row opens the profile.
     */
    @Test
    public void h6_followAWhoToFanUserFromTheFeed() {
        logIn("13800000002", "lookme123");
        Activity main = home();
        View list = main.findViewById(R.id.home_slhlv);
        View laowang = row(list, "老王");
        // drawable compares the resource id the icon was created from.
        assertEquals(R.drawable.who_to_fan_noguanzhu, drawable(laowang, R.id.home_item_last_follow));
        assertEquals("2", text(laowang, R.id.home_item_last_fans));

        laowang.findViewById(R.id.home_item_last_follow).performClick();
        // row is looked up again on each poll, so the check reads the view the list shows now, not
        // the one held before the tap.
        waitFor("the followed icon", () -> drawable(row(list, "老王"), R.id.home_item_last_follow) == R.drawable.who_to_fan_okguanzhu);
        assertEquals("3", text(row(list, "老王"), R.id.home_item_last_fans));
        // Every section showing 老王 has his new count.
        assertEquals("3", text(row(list, "王者五排上分"), R.id.home_item_first_fans));
        assertEquals("3", text(row(list, "猫咪日常"), R.id.home_item_first_fans));

        // The who-to-fan row itself opens guest profile 1004.
        row(list, "老王").performClick();
        Intent profile = next(main);
        assertEquals(LMUserInfoGuestActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1004", profile.getStringExtra("id"));
    }

    // ---- helpers ----

    /** The main screen with its Home feed loaded. */
    private static LMHomeBottomBarFragmentActivity home() {
        // No tab is clicked; the wait alone shows that the Home feed came up.
        LMHomeBottomBarFragmentActivity main = start(LMHomeBottomBarFragmentActivity.class);
        waitFor("the Home feed", () -> main.findViewById(R.id.rotate_header_web_view_frame).isShown());
        return main;
    }

    /** The next screen the activity started. */
    static Intent next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next started
        // screen; null means none was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return intent;
    }

    /** The shown views with this id under root, in layout order. */
    static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    /**
     * isShown is false when the view or any ancestor is not visible or it is not attached to a
     * window, so only laid-out rows are collected, which is why the class needs a tall screen.
     */
    private static void collect(View v, int id, List<View> found) {
        if (!v.isShown()) {
            return;
        }
        if (v.getId() == id) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, found);
            }
        }
    }

    /**
     * Each match is cast to TextView, so the id must belong to text views.
     */
    static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View v : all(root, id)) {
            texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }

    /** The shown view with this id and text (under a row marked with the mark, if given). */
    static View find(View root, int id, String text, String mark) {
        for (View v : all(root, id)) {
            // With a mark, the tappable row's home_item_first_biaoqian_tv texts must contain the
            // mark exactly; a null mark accepts any row.
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)
                    && (mark == null || texts(tappable(v), R.id.home_item_first_biaoqian_tv).contains(mark))) {
                return v;
            }
        }
        return null;
    }

    /** The list row (the nearest clickable ancestor) that shows this text. */
    static View row(View list, String text) {
        // The ids are tried in order, and the first id with a match decides which row is returned.
        for (int id : new int[] {R.id.home_item_first_title, R.id.home_item_last_name, R.id.who_to_fan_name}) {
            View v = find(list, id, text, null);
            if (v != null) {
                return tappable(v);
            }
        }
        // The AssertionError fails the test and names the text that was not found.
        throw new AssertionError("no row " + text);
    }

    /** The view itself or its nearest ancestor that reacts to a tap. */
    static View tappable(View v) {
        // Climbs parents until one has a click listener; it assumes such an ancestor exists below
        // the root.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A Dialog is not a View, so it needs its own findViewById.
     */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static int drawable(View root, int id) {
        // getCreatedFromResId gives the drawable's resource id, which is compared with R.drawable
        // values.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
