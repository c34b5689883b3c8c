/*
 * Helpers that the list-screen tests share on top of LookMeTest: seeding server state through post
 * (tokenOf logs in at the server, startLive uses the token), reading what a view tree shows as
 * text, reading and counting adapter rows, and sending taps and long presses as real touch events.
 * row renders one adapter position into a fresh view and texts flattens it, while rows counts only
 * data rows, so in a list with one header the first data row is at position 1. The touch helpers
 * advance the clock with elapse between events, so time-based gestures fire as they would on a
 * device.
 */
package com.obsanix.lookme.discover;


import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.obsanix.lookme.LookMeTest;
import com.obsanix.lookme.components.fragmentactivity.LMHomeBottomBarFragmentActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/** What the tests of the Discover and Message areas share: the main screen's tabs, lists and gestures. */
public abstract class ListScreenTest extends LookMeTest {

    /** Logs in a seed user and opens a tab of the main screen with its radio button. */
    protected LMHomeBottomBarFragmentActivity openTab(String mobile, int radioId) {
        logIn(mobile, "lookme123");
        LMHomeBottomBarFragmentActivity main = start(LMHomeBottomBarFragmentActivity.class);
        click(main, radioId);
        return main;
    }

    /** Logs a seed user in at the server (not in the app) and returns the new token. */
    protected String tokenOf(String mobile) {
        // Every seed user shares this password.
        String reply = post("auth/login", "mobile=" + mobile + "&password=lookme123");
        // The token is read from data.token of the JSON reply; a reply without it throws and fails
        // the test.
        return new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
    }

    /** The user of the token starts a live under one tag, as the broadcast screen does. */
    protected void startLive(String token, String title, String tagId) {
        // tag_ids goes out as a JSON object string holding one id in an array, URL-encoded like
        // the other fields.
        post("lives", "token=" + token + "&title=" + encode(title)
                + "&cover_pic=" + encode("http://images.example/seed/cover-1.png")
                + "&tag_ids=" + encode("{\"tag_ids\":[\"" + tagId + "\"]}"));
    }

    /** Lets a few frames pass, so requested layouts run. */
    protected static void frames() {
        // 100 ms of clock lets posted layout passes and callbacks run.
        elapse(Duration.ofMillis(100));
    }

    /** Every text shown under the view, in order. */
    protected static List<String> texts(View root) {
        List<String> list = new ArrayList<>();
        collect(root, list);
        return list;
    }

    private static void collect(View view, List<String> list) {
        // A view that is not VISIBLE (INVISIBLE as well as GONE) is skipped together with its
        // subtree, so only what a user would see is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so blank labels do not shift the indexes the tests compare.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            list.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), list);
            }
        }
    }

    /** The first view under root showing the text, or null. */
    protected static View viewWithText(View root, String text) {
        // Unlike texts, this ignores visibility; the search runs depth-first in child order, so
        // the first match in layout order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the list's row at position (headers included), as the list shows it. */
    protected static List<String> row(ListView list, int position) {
        // getView with a null convertView builds a new row instead of reading the one on screen,
        // so it also works for rows scrolled out of view; the adapter of a list with headers
        // counts them, so positions include headers.
        return texts(list.getAdapter().getView(position, null, list));
    }

    /** The rows the list holds, headers and footers left out. */
    protected static int rows(ListView list) {
        // The adapter counts headers and footers too: 12 items plus one header gives 13, and 13 −
        // 1 − 0 = 12.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Taps the list's row at position (headers included). */
    protected static void tapRow(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // performItemClick calls the item listener directly with the adapter's id, with no touch
        // involved; frames then lets any started work run.
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        frames();
    }

    /** A finger held on the list's visible child at index until the long press fires. */
    protected static void longPress(ListView list, int index) {
        // Holding past the tap timeout and the long-press timeout, with 100 ms to spare, lets the
        // long press fire before the finger lifts.
        touch(list, index, ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
    }

    /** A finger's short tap on the list's visible child at index; a row's click follows its pressed look. */
    protected static void tap(ListView list, int index) {
        touch(list, index, 50);
        // The 500 ms let the click that is posted after the pressed state actually run.
        elapse(Duration.ofMillis(500));
    }

    private static void touch(ListView list, int index, long heldMillis) {
        // index counts the list's current children, not adapter positions; a row off screen gives
        // null and fails here.
        View child = list.getChildAt(index);
        // getLeft and getTop are relative to the list, which is the space dispatchTouchEvent
        // expects, so the touch lands in the child's centre.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events share down time t, which ties them into one gesture; the up's event time is
        // read after the hold.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        elapse(Duration.ofMillis(heldMillis));
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        frames();
    }
}
