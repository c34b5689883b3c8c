/*
 * Drives the logged-in home activity under Robolectric to check its four bottom tabs, the double
 * back press that leaves the app, and the update offer at start. Each test logs in first and only
 * then creates the activity. It waits on the main looper with waitFor before asserting, because
 * tab switches and feed loading finish later than the click that starts them. assertShows links a
 * tab index to the fragment tagged with that index and to the TabHost's current tab, and back
 * sends a bare key-down event.
 */
package com.obsanix.lookme.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.obsanix.lookme.LookMeTest;
import com.obsanix.lookme.R;
import com.obsanix.lookme.components.activity.home.LMWhoToFanActivity;
import com.obsanix.lookme.components.activity.showlive.LMShowLiveActivity;
import com.obsanix.lookme.components.fragment.LMDiscoverFragment;
import com.obsanix.lookme.components.fragment.LMHomeScreenFragment;
import com.obsanix.lookme.components.fragment.LMMessageFragment;
import com.obsanix.lookme.components.fragment.LMUserFragment;
import com.obsanix.lookme.components.fragmentactivity.LMHomeBottomBarFragmentActivity;
import com.umeng.update.UmengUpdateAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The main screen: its four tabs (H1), leaving the app (H2) and the update check (H3).
 */
public class MainScreenTest extends LookMeTest {

    /**
     * The qualifier makes the screen 8000dp tall, so far more of the Home feed's list is laid out
     * at once than on a normal screen.
     */
    @Test
    @Config(qualifiers = "w400dp-h8000dp")
    public void h1_theBottomBarMovesBetweenTheFourTabs() {
        logIn("13800000002", "lookme123");
        // buildActivity is used instead of start so the controller is kept, because the activity
        // later receives a new Intent through it; setup() runs creation through resume in one
        // call.
        ActivityController<LMHomeBottomBarFragmentActivity> controller =
                Robolectric.buildActivity(LMHomeBottomBarFragmentActivity.class).setup();
        LMHomeBottomBarFragmentActivity main = controller.get();
        assertShows(main, 0, LMHomeScreenFragment.class);

        click(main, R.id.home_search);
        assertShows(main, 1, LMDiscoverFragment.class);
        click(main, R.id.home_message);
        assertShows(main, 2, LMMessageFragment.class);
        click(main, R.id.home_user);
        assertShows(main, 3, LMUserFragment.class);

        // The centre button opens the broadcast screen and leaves the tab as it was.
        click(main, R.id.home_show);
        // The started Intent is only inspected, never launched, so the home activity keeps its tab
        // state and can still be checked.
        assertEquals(LMShowLiveActivity.class.getName(), HomeTest.next(main).getComponent().getClassName());
        assertTrue(((RadioButton) main.findViewById(R.id.home_user)).isChecked());
        assertShows(main, 3, LMUserFragment.class);

        // The Home feed's footer asks for the Discover tab.
        click(main, R.id.home_home);
        waitFor("the Home feed", () -> main.findViewById(R.id.rotate_header_web_view_frame).isShown());
        // The footer is found by its text inside the feed list view.
        HomeTest.tappable(HomeTest.find(main.findViewById(R.id.home_slhlv), View.NO_ID, "发现更多精彩直播 >", null)).performClick();
        Intent discover = HomeTest.next(main);
        // newIntent hands the feed's Intent back to the same activity instance, and that Intent
        // alone must switch it to tab 1 and check the Discover button.
        controller.newIntent(discover);
        assertShows(main, 1, LMDiscoverFragment.class);
        assertTrue(((RadioButton) main.findViewById(R.id.home_search)).isChecked());
    }

    /**
     * Waits until the fragment tagged with the tab's index is attached and visible, then checks
     * the TabHost and the fragment's class. For tab 2 the tag is "2" and the fragment must be an
     * LMMessageFragment. The wait comes first because a fragment commit runs on a later looper
     * pass than the click.
     */
    private static void assertShows(LMHomeBottomBarFragmentActivity main, int tab, Class<? extends Fragment> type) {
        waitFor("tab " + tab, () -> {
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(tab));
            return shown != null && shown.isVisible();
        });
        assertEquals(tab, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
        assertTrue(type.isInstance(main.getSupportFragmentManager().findFragmentByTag(String.valueOf(tab))));
    }

    /**
     * A second activity is open so the test can show that leaving the app finishes it too, not
     * only the home screen.
     */
    @Test
    public void h2_backTwiceWithinTwoSecondsLeavesTheApp() {
        logIn("13800000002", "lookme123");
        LMHomeBottomBarFragmentActivity main = start(LMHomeBottomBarFragmentActivity.class);
        LMWhoToFanActivity other = start(LMWhoToFanActivity.class);

        back(main);
        assertEquals("再按一次退出程序", lastToast());
        assertFalse(main.isFinishing());
        // Two seconds on, a press is a first press again.
        elapse(Duration.ofMillis(2100));
        ShadowToast.reset();
        back(main);
        assertEquals("再按一次退出程序", lastToast());
        assertFalse(main.isFinishing());

        // 1500 ms is inside the window, so this press finishes both the home activity and the
        // other open screen.
        elapse(Duration.ofMillis(1500));
        back(main);
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
    }

    /**
     * Only ACTION_DOWN is sent; the assertions show that the screen acts on the key-down alone.
     */
    private static void back(LMHomeBottomBarFragmentActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * The check runs when the activity starts, so each published version needs a fresh start to be
     * seen.
     */
    @Test
    public void h3_theUpdateCheckAtStartOffersOnlyANewerVersion() {
        logIn("13800000002", "lookme123");
        // Version code 1 is treated as not newer: the start shows no dialog and the activity keeps
        // running.
        UmengUpdateAgent.publish(RuntimeEnvironment.getApplication(), 1, "1.0", "当前版本");
        LMHomeBottomBarFragmentActivity main = start(LMHomeBottomBarFragmentActivity.class);
        waitFor("the Home feed", () -> main.findViewById(R.id.rotate_header_web_view_frame).isShown());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(main.isFinishing());

        // Version code 2 is newer, so the next start offers it, with the version name in the title
        // and the notes as the message.
        UmengUpdateAgent.publish(RuntimeEnvironment.getApplication(), 2, "1.1", "直播间更流畅");
        LMHomeBottomBarFragmentActivity again = start(LMHomeBottomBarFragmentActivity.class);
        waitFor("the offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        assertEquals("发现新版本 1.1", shadowOf(offer).getTitle().toString());
        assertEquals("直播间更流畅", shadowOf(offer).getMessage().toString());
        assertFalse(again.isFinishing());
    }
}
