/*
 * Shared base for the profile-screen tests. Its helpers start the main screen on its User tab, or
 * another user's profile, and wait until each has loaded. Others check which activity was started
 * next, find a shown list row by its label, count a list's data items and read a row's follow
 * icon. ShareInfoRecorder subscribes to the app's event bus to collect ShareInfo events. It stays
 * subscribed until stop is called.
 */
package com.obsanix.lookme.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obsanix.lookme.LookMeTest;
import com.obsanix.lookme.R;
import com.obsanix.lookme.components.activity.user.LMUserInfoGuestActivity;
import com.obsanix.lookme.components.fragmentactivity.LMHomeBottomBarFragmentActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.event.EventBusHolder;
import app.event.ShareInfo;

/** What the tests of the profile screens share: opening them, and reading their rows. */
public abstract class UserAreaTest extends LookMeTest {

    /** The main screen with its User tab chosen and loaded, for the logged-in user. */
    protected LMHomeBottomBarFragmentActivity openUserTab() {
        LMHomeBottomBarFragmentActivity main = start(LMHomeBottomBarFragmentActivity.class);
        click(main, R.id.home_user);
        // The tab counts as loaded once loading_ll exists and is GONE. The null check covers the
        // time before the tab's layout is inflated.
        waitFor("the User tab", () -> main.findViewById(R.id.loading_ll) != null
                && main.findViewById(R.id.loading_ll).getVisibility() == View.GONE);
        return main;
    }

    /** Another user's profile, opened with the intent the app builds (extra "id"), loaded. */
    protected LMUserInfoGuestActivity openProfile(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LMUserInfoGuestActivity.class).putExtra("id", id);
        LMUserInfoGuestActivity profile = start(LMUserInfoGuestActivity.class, intent);
        // Returns only after the profile's scroll view is shown, so callers can read its fields at
        // once.
        waitFor("the profile", () -> profile.findViewById(R.id.rotate_header_scroll_view).getVisibility() == View.VISIBLE);
        return profile;
    }

    /** The screen the activity asked to start last, checked by class. */
    protected static Intent started(Activity from, Class<?> type) {
        // Robolectric's getNextStartedActivity removes the intent it returns. Each call consumes
        // one started screen, and the next call sees the following one or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The shown row of the list whose text view nameId reads name. */
    protected static View row(ListView list, int nameId, String name) {
        // Runs pending main-looper tasks first so the list shows its current rows. Only child
        // views, the rows on screen, are searched, so a row scrolled out of view fails the test.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(nameId);
            if (label != null && name.equals(label.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // fail throws, so the return after it never runs; it only satisfies the compiler.
        fail("no row " + name);
        return null;
    }

    /** The list's rows, without its load-more footer. */
    protected static int rows(ListView list) {
        // With a footer, getAdapter returns a HeaderViewListAdapter wrapper whose count includes
        // the footer. Unwrapping counts only data rows: 15 fans plus the load-more footer give 15,
        // not 16.
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // A list with no adapter yet counts 0, so waits on a row count keep polling instead of
        // throwing.
        return adapter == null ? 0 : adapter.getCount();
    }

    protected static int icon(View row) {
        // Reads, through Robolectric's drawable shadow, which resource the row's follow ImageView
        // was given, so tests can compare it with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.follow)).getDrawable()).getCreatedFromResId();
    }

    /** Records the ShareInfo events posted on the app's bus while registered. */
    public static class ShareInfoRecorder {
        public final List<ShareInfo> events = new ArrayList<>();

        public ShareInfoRecorder() {
            // Registers in the constructor, so events count from creation on. stop must be called,
            // or the recorder stays on the bus after the test.
            EventBusHolder.getBus().register(this);
        }

        public void onEvent(ShareInfo info) {
            events.add(info);
        }

        public void stop() {
            EventBusHolder.getBus().unregister(this);
        }
    }
}
