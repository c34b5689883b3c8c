/*
 * Gives every app test the same world: a fresh in-process API server per test, which the app's
 * plain HTTP requests reach because the JVM proxy properties point at its port, and helpers that
 * drive screens on the main looper. Tests call start or next to get activities, click, type,
 * pullDown and scrollToEnd to act, and waitFor or elapse to let posted and network-driven work
 * land. offline and online change only the proxy port, so a test can cut and restore the network
 * while a screen is open. DeviceRows, deviceRows and denyPermission shape what the device reports,
 * and logIn and post talk to the server directly.
 */
package com.obsanix.lookme;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMLoginUserBean;
import com.obsanix.lookme.model.bean.ReturnCode;
import com.obsanix.lookme.utils.SharedPrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import app.helper.UserStore;

/**
 * Base of the app's tests: the API server stand-in runs in-process and the app reaches it through
 * the JVM's proxy setting, as in the README's start.
 */
@RunWith(LookMeTestRunner.class)
public abstract class LookMeTest {
    /**
     * Set anew by startServer before every test; tests read the SMS codes it issued through it.
     */
    protected ApiServer server;

    @Before
    public void startServer() {
        // Port 0 lets the server take any free port; port() reads back the one it got.
        server = ApiServer.start(0);
        // From here on, every plain-HTTP request the JVM makes, whatever its host, goes to the
        // in-process server through the proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // The preference helper keeps the first test's preferences object for the whole run.
        SharedPrefsHelper.prefsEditor.clear().commit();
    }

    @After
    public void stopServer() throws InterruptedException {
        server.stop();
        // Requests still on their way end now and answer on this test's main thread, not during
        // the next test's set-up; then the screens' windows close, so a timer that ticks later
        // changes no window that Robolectric would lay out while it sets up the next test.
        for (int step = 0; step < 25; step++) {
            // Twenty-five rounds of idle plus 10 ms give roughly a quarter second for answers from
            // other threads to be posted and run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // The loop walks a copy, because removing views changes the list being walked.
        for (View window : new ArrayList<>(windows.getWindowViews())) {
            windows.removeView(window, true);
        }
    }

    /** Runs the main looper until the condition holds; requests answer on other threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Counted in steps: the Android clock stands still under Robolectric.
        for (int step = 0; step < 1500; step++) {
            // The looper is idled before the check, so results posted from request threads are
            // applied before the condition reads the screen.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        // Reached after 1500 rounds of at least 10 ms each, about fifteen seconds of wall time.
        fail("timed out waiting for " + what);
    }

    /** The network is down: the proxy points at a port nobody listens on. */
    protected static void offline() {
        // Binding port 0 finds a free port, and closing it at once leaves that port with no
        // listener, so connections to the proxy are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The servers can be reached again. */
    protected void online() {
        // This needs the instance's server, which is why it is not static like offline.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /** A finger pulls the frame's content down from its top and lets go, as a user starts a refresh. */
    protected static void pullDown(View frame) {
        // Idling first lets the frame be laid out, so getWidth gives its real width.
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        float x = frame.getWidth() / 2f;
        // The finger lands 10 px below the top, centred across the frame.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Moves go to y = 40, 80, … 880, each timed y ms after the touch: 22 moves at a steady 40
        // px per 40 ms. The release at 900 comes at t + 1000.
        for (int y = 40; y <= 900; y += 40) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, 900, 0));
        // Runs what the release posted, such as the start of the refresh.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger drags the list up, a little at a time while the app runs, until its end shows, and
     * lets go without a fling: the scroll comes to rest there, where load-more asks for more.
     */
    protected static void scrollToEnd(AbsListView list) {
        // The outer loop repeats drags until the last adapter position is visible. getCount is
        // read anew on each pass, so rows that load-more adds push the target further.
        do {
            long t = SystemClock.uptimeMillis();
            float x = list.getWidth() / 2f;
            // Starting three quarters down leaves room to drag upward.
            float y = list.getHeight() * 3 / 4f;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            // Once the end shows, the finger goes on a few steps as far as the list lets it.
            for (int step = 1, past = 0; past < 5 && (step <= list.getHeight() / 20 || past > 0); step++) {
                // Each step comes 100 ms after the last, so the drag is slow.
                t += 100;
                y -= 10;
                list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
                // The list lays out after each move, so getLastVisiblePosition reflects that move.
                shadowOf(Looper.getMainLooper()).idle();
                past += list.getLastVisiblePosition() == list.getCount() - 1 ? 1 : 0;
            }
            // A last move at the same point a second later leaves no velocity, so the release does
            // not fling.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y, 0));
            // Half a second lets the scroll settle and any load-more it starts be posted.
            elapse(Duration.ofMillis(500));
        } while (list.getLastVisiblePosition() < list.getCount() - 1);
    }

    /** Lets time pass on the main thread's clock. */
    protected static void elapse(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    protected static <T extends Activity> T start(Class<T> type) {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out and on screen.
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Used when the screen reads extras from the intent it was started with.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the activity to start its next screen, and starts that screen. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // The intent the previous screen sent is reused, extras and all.
        return start(type, opened(from, type));
    }

    /** Waits for the activity to start a screen of the given type; returns its intent. */
    protected static Intent opened(Activity from, Class<? extends Activity> type) {
        // A one-element array lets the lambda store the intent it found.
        Intent[] started = new Intent[1];
        // getNextStartedActivity takes the intent off the shadow's queue, so the intent is
        // consumed; a later call sees the next one, or null.
        waitFor(type.getSimpleName() + " to be started", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (!type.getName().equals(started[0].getComponent().getClassName())) {
            fail("started " + started[0].getComponent().getClassName() + " instead of " + type.getName());
        }
        return started[0];
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // The failure message names the id's resource entry rather than its number.
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        // Runs what the click posted to the main thread before the test looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, with no key events; the view must be a TextView, or the cast fails.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String lastToast() {
        // The text of the most recent toast shown, read from Robolectric's record.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The device's data behind a content provider: every query answers one column of rows. */
    public static class DeviceRows extends ContentProvider {
        /**
         * Static and keyed by authority, so one provider class serves every authority that
         * deviceRows registers. An authority's entries stay until deviceRows puts new ones for it.
         */
        private static final Map<String, String> columns = new HashMap<>();
        private static final Map<String, List<String>> rows = new HashMap<>();

        @Override
        public boolean onCreate() {
            // There is nothing to set up; the data lives in the static maps.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection, arguments and order are all ignored: the cursor has the one
            // column registered for the authority and every row in list order.
            MatrixCursor cursor = new MatrixCursor(new String[]{columns.get(uri.getAuthority())});
            for (String row : rows.get(uri.getAuthority())) {
                cursor.addRow(new Object[]{row});
            }
            return cursor;
        }

        /**
         * getType, insert, delete and update do nothing; only queries are answered.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Puts the rows of one column behind the device's provider for the authority (contacts, pictures). */
    protected static void deviceRows(String authority, String column, List<String> values) {
        // The maps are filled before the provider is registered, so the first query already finds
        // them.
        DeviceRows.columns.put(authority, column);
        DeviceRows.rows.put(authority, values);
        Robolectric.setupContentProvider(DeviceRows.class, authority);
    }

    /** The user refuses the app a permission: the device no longer lists it among the app's. */
    protected static void denyPermission(String permission) {
        Application app = RuntimeEnvironment.getApplication();
        // The package info is edited in place, so later permission checks see the shortened lists.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        List<String> names = new ArrayList<>();
        List<Integer> flags = new ArrayList<>();
        // Names and flags are parallel arrays; dropping the same index from both keeps each
        // remaining flag with its own permission.
        for (int i = 0; i < info.requestedPermissions.length; i++) {
            if (!info.requestedPermissions[i].equals(permission)) {
                names.add(info.requestedPermissions[i]);
                flags.add(info.requestedPermissionsFlags[i]);
            }
        }
        info.requestedPermissions = names.toArray(new String[0]);
        info.requestedPermissionsFlags = flags.stream().mapToInt(Integer::intValue).toArray();
    }

    /** Logs in through the API server and stores the user as the login screen would. */
    protected LMLoginUserBean logIn(String mobile, String password) {
        // The form is built from the values as given; encode is there for values that need
        // escaping.
        String reply = post("auth/login", "mobile=" + mobile + "&password=" + password);
        // The TypeToken keeps the generic type, so Gson builds the data as an LMLoginUserBean.
        ReturnCode<LMLoginUserBean> code = new Gson().fromJson(reply, new TypeToken<ReturnCode<LMLoginUserBean>>() { }.getType());
        assertNotNull(code.getData());
        UserStore.saveUser(code.getData());
        // The bean is returned so a test can use its token, as a5_pullToRefreshReloadsTheFirstPage
        // does.
        return code.getData();
    }

    /** A request to the API server, the way the app makes it. */
    protected String post(String path, String form) {
        try {
            // The connection follows the proxy properties set in startServer, so it reaches the
            // in-process server, or is refused after offline(). The time parameter is a fixed
            // value.
            HttpURLConnection c = (HttpURLConnection) new URL("http://api.streaming.example/" + path + "?time=1").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            // Reading the response completes the request; an error status throws here and fails
            // the test through the AssertionError below.
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                return body.toString("UTF-8");
            }
        } catch (Exception e) {
            // Any failure, including a refused connection, becomes an AssertionError, so callers
            // need no checked exceptions.
            throw new AssertionError(e);
        }
    }

    protected static String encode(String text) {
        try {
            // UTF-8 is a charset every JVM has, so the catch is not expected to run.
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
