/*
 * Sends JPush's notification-opened broadcast to the application and checks which screen the app
 * starts, chosen by the "type" in the extra JSON and by whether a user is logged in.
 * tapNotification sends the broadcast, waits for a started intent and takes it, so each call uses
 * up one started activity; assertOpens then checks the target class and the exact flags. The
 * plain-message test starts the screen with that same intent to check what it shows. The alias
 * tests read the alias and tags that logging in sets through JPushInterface, and what opening the
 * login screen sets before that.
 */
package com.obsanix.lookme.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.obsanix.lookme.LookMeTest;
import com.obsanix.lookme.R;
import com.obsanix.lookme.components.activity.common.LMWebViewActivity;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.components.activity.message.LMMessageSystemNotificationActivity;
import com.obsanix.lookme.components.activity.message.LMMessageWatchListActivity;
import com.obsanix.lookme.components.activity.message.LMPushMessageActivity;
import com.obsanix.lookme.components.fragmentactivity.LMHomeBottomBarFragmentActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.Set;

import app.helper.JPushHelper;
import cn.jpush.android.api.JPushInterface;

/** Pushes: a tapped notification, a plain push message and the push alias (M4 to M6). */
public class PushTest extends LookMeTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The system tray reports a tapped notification with the given extra JSON. */
    private static Intent tapNotification(String extra) {
        Intent tapped = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        tapped.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        // The notification title and alert text are what the plain-message screen shows, as m5
        // asserts.
        tapped.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        tapped.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "LookMe");
        tapped.putExtra(JPushInterface.EXTRA_ALERT, "今晚十点系统维护");
        app().sendBroadcast(tapped);
        // peek waits without taking the intent; getNextStartedActivity then removes it, so the
        // next call starts from an empty queue.
        waitFor("a screen to be started", () -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Flags are compared for equality, so any flag beyond these two fails the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
    }

    @Test
    public void m4_aTappedNotificationOpensItsScreen() {
        logIn("13800000001", "lookme123");
        Intent started = tapNotification("{\"type\":\"4\"}");
        assertOpens(LMMessageSystemNotificationActivity.class, started);
        LMMessageSystemNotificationActivity screen = start(LMMessageSystemNotificationActivity.class, started);
        assertEquals("系统通知", text(screen, R.id.title_tv));
    }

    @Test
    public void notificationsRouteByType() {
        logIn("13800000001", "lookme123");
        // The type is sent here as a JSON number, while other tests send it as a string, and both
        // route.
        assertOpens(LMMessageWatchListActivity.class, tapNotification("{\"type\":2}"));
        // A web page notice carries its url and title into the started screen's extras.
        Intent page = tapNotification("{\"type\":\"5\",\"url\":\"http://images.example/pages/share.html\",\"title\":\"主播招募\"}");
        assertOpens(LMWebViewActivity.class, page);
        assertEquals("http://images.example/pages/share.html", page.getStringExtra("url"));
        assertEquals("主播招募", page.getStringExtra("title"));
    }

    @Test
    public void aNotificationTappedWhileLoggedOutOpensLogin() {
        // With no user logged in, even a type the logged-in tests route elsewhere opens the login
        // screen.
        assertOpens(LMLoginActivity.class, tapNotification("{\"type\":\"4\"}"));
    }

    @Test
    public void m5_aPlainPushMessageShowsItsTitleAndText() {
        logIn("13800000001", "lookme123");
        // An extra with no type falls through to the plain push message screen.
        Intent started = tapNotification("{}");
        assertOpens(LMPushMessageActivity.class, started);
        LMPushMessageActivity message = start(LMPushMessageActivity.class, started);
        assertEquals("消息详情", text(message, R.id.title));
        assertEquals("LookMe", text(message, R.id.jpush_title));
        assertEquals("今晚十点系统维护", text(message, R.id.jpush_content));
        click(message, R.id.back);
        assertTrue(message.isFinishing());

        // The same intent is reused to check that the hardware back key also finishes the screen.
        LMPushMessageActivity again = start(LMPushMessageActivity.class, started);
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
    }

    @Test
    public void m6_thePushAliasFollowsTheLoggedInUser() {
        LMLoginActivity login = start(LMLoginActivity.class);
        // Opening the login screen sets the alias to "000000"; it reads the same again after a
        // later login screen opens.
        assertEquals("000000", JPushInterface.getAlias(app()));
        type(login, R.id.phone_et, "13800000002");
        type(login, R.id.password_et, "lookme123");
        click(login, R.id.login_tv);
        waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(LMHomeBottomBarFragmentActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // After a phone login the alias is the account's user id, and the tags are set as well.
        assertEquals("1002", JPushInterface.getAlias(app()));
        assertEquals(Set.of("wandoujia", "1"), JPushInterface.getTags(app()));

        // A social log-in of an account already bound to a phone.
        UMShareAPI.installPlatform(SHARE_MEDIA.SINA, Map.of("uid", "5566001", "screen_name", "小鹿的微博",
                "gender", "2", "profile_image_url", "http://images.example/seed/avatar-1.png"));
        LMLoginActivity again = start(LMLoginActivity.class);
        assertEquals("000000", JPushInterface.getAlias(app()));
        click(again, R.id.weibo_iv);
        opened(again, LMHomeBottomBarFragmentActivity.class);
        assertEquals("1001", JPushInterface.getAlias(app()));
    }

    @Test
    public void noAliasIsSetWhilePushIsStopped() {
        // With push stopped, a successful login leaves the alias unset.
        JPushHelper.stopPush(app());
        LMLoginActivity login = start(LMLoginActivity.class);
        type(login, R.id.phone_et, "13800000002");
        type(login, R.id.password_et, "lookme123");
        click(login, R.id.login_tv);
        waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertNull(JPushInterface.getAlias(app()));
    }
}
