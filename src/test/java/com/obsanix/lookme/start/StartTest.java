/*
 * Checks where launch leads. The splash screen waits two seconds of scheduler time, then sends a
 * first run to the guide, a returning logged-out user to login and a logged-in user to the main
 * screen. The first_into preference and the login state decide the route. The guide test pages to
 * the last of four pages and taps its enter button, which sets first_into and opens login. find
 * searches a view tree depth-first for the first view of a given class.
 */
package com.obsanix.lookme.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.obsanix.lookme.LookMeTest;
import com.obsanix.lookme.R;
import com.obsanix.lookme.components.activity.common.LMGuideActivity;
import com.obsanix.lookme.components.activity.common.LMSplashActivity;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.components.fragmentactivity.LMHomeBottomBarFragmentActivity;
import com.obsanix.lookme.utils.SharedPrefsHelper;

import org.junit.Test;

import java.time.Duration;

/** S1 launch and routing, S2 the guide. */
public class StartTest extends LookMeTest {

    @Test
    public void s1_firstRunOpensTheGuideAndRecordsTheDevice() {
        LMSplashActivity splash = start(LMSplashActivity.class);
        // elapse advances the clock the splash delay runs on, so no real waiting happens.
        elapse(Duration.ofSeconds(2));
        next(splash, LMGuideActivity.class);
        assertTrue(splash.isFinishing());
        // The first run stores the system type and the install channel in shared preferences.
        assertEquals("android", SharedPrefsHelper.getString("systemtype", null));
        assertEquals("wandoujia", SharedPrefsHelper.getString("channel", null));
    }

    @Test
    public void splashSendsALoggedOutUserToLoginAndALoggedInOneHome() {
        // Marks the guide as seen, so the splash routes by login state instead.
        SharedPrefsHelper.saveBoolean("first_into", true);
        LMSplashActivity splash = start(LMSplashActivity.class);
        // At 1900 ms nothing has started and at 2000 ms login has, which pins the delay to between
        // 1.9 and 2 seconds.
        elapse(Duration.ofMillis(1900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        elapse(Duration.ofMillis(100));
        assertEquals(LMLoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // The same splash, once logged in, leads to the main screen instead of login.
        logIn("13800000001", "lookme123");
        splash = start(LMSplashActivity.class);
        elapse(Duration.ofSeconds(2));
        assertEquals(LMHomeBottomBarFragmentActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void s2_theGuideShowsFourPagesAndItsLastOneEntersTheApp() {
        LMGuideActivity guide = start(LMGuideActivity.class);
        // The pager sits somewhere inside the slider_banner view, so it is found by its type
        // rather than by an id.
        ViewPager pager = find(guide.findViewById(R.id.slider_banner), ViewPager.class);
        assertEquals(4, pager.getAdapter().getCount());
        // Index 3 is the fourth and last page; the second of elapsed time lets the pager settle
        // there.
        pager.setCurrentItem(3);
        elapse(Duration.ofSeconds(1));
        View enter = null;
        // The pager can hold more than one page as children, so every child is checked. The assert
        // fails if a second visible enter button turns up.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.guide_into_iv);
            if (button.getVisibility() == View.VISIBLE) {
                assertEquals("only the last page has the enter button", null, enter);
                enter = button;
            }
        }
        // If no child had a visible button, enter is still null and this call throws, failing the
        // test.
        enter.performClick();
        assertTrue(SharedPrefsHelper.getBoolean("first_into", false));
        next(guide, LMLoginActivity.class);
    }

    /**
     * Returns the view itself if it has the type, else the first match among its children in
     * order, else null. A view that is not a ViewGroup and has the wrong type ends its branch.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
