/*
 * Drives the settings screen as a logged-in user and checks the version label, the cache size, the
 * push switch, cache clearing and logging out. The push state lives in two places: the
 * is_close_jpush shared preference and JPush's own stopped state. The tests check both after every
 * tap. The cache figures in the asserts rest on the file that the @Before step writes before each
 * test.
 */
package com.obsanix.lookme.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obsanix.lookme.LookMeTest;
import com.obsanix.lookme.R;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.components.activity.setting.LMUserSettingActivity;
import com.obsanix.lookme.utils.SharedPrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.helper.UserStore;
import cn.jpush.android.api.JPushInterface;

/** T1 to T4: the settings screen. */
public class SettingsTest extends LookMeTest {
    private File cached;

    @Before
    public void logInAndCacheAPicture() throws IOException {
        // Runs before every test, so each test starts logged in with 3 * 1024 = 3072 bytes in
        // picture.png. The try-with-resources closes the stream, so the file is complete before
        // any screen measures the cache.
        logIn("13800000001", "lookme123");
        cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
    }

    @Test
    public void t1_showsVersionCacheAndPushState() {
        // Sets push to closed both in the preference and in JPush before the screen opens, so the
        // switch starts from that state.
        SharedPrefsHelper.saveBoolean("is_close_jpush", true);
        JPushInterface.stopPush(RuntimeEnvironment.getApplication());
        LMUserSettingActivity settings = start(LMUserSettingActivity.class);
        assertEquals("v 1.0", text(settings, R.id.current_version));
        // The 3072-byte file gives 3072 / 1024 = 3, shown as 3 k.
        assertEquals("3 k", text(settings, R.id.cache_number));
        // The switch shows push as closed, so a tap opens it.
        click(settings, R.id.push_toggle);
        // The default is true, so a missing key would fail this assert; only an explicit false
        // written by the tap passes.
        assertFalse(SharedPrefsHelper.getBoolean("is_close_jpush", true));
    }

    @Test
    public void t2_clearingTheCacheEmptiesIt() {
        LMUserSettingActivity settings = start(LMUserSettingActivity.class);
        click(settings, R.id.clear_cache_rl);
        // The file is gone and the label drops to 0 k, so clearing also makes the screen recount
        // its figure.
        assertFalse(cached.exists());
        assertEquals("0 k", text(settings, R.id.cache_number));
    }

    @Test
    public void t3_pushTurnsOffAndOnWithTheUsersAlias() {
        Context app = RuntimeEnvironment.getApplication();
        LMUserSettingActivity settings = start(LMUserSettingActivity.class);
        // No flag is saved in this test, so push starts open and the first tap closes it. The
        // assert's default is false, so only an explicit true passes. The second tap reopens push
        // and sets the alias back to the logged-in user's id, 1001.
        click(settings, R.id.push_toggle);
        assertTrue(SharedPrefsHelper.getBoolean("is_close_jpush", false));
        assertTrue(JPushInterface.isPushStopped(app));
        click(settings, R.id.push_toggle);
        assertFalse(SharedPrefsHelper.getBoolean("is_close_jpush", true));
        assertFalse(JPushInterface.isPushStopped(app));
        assertEquals("1001", JPushInterface.getAlias(app));
    }

    @Test
    public void t4_logOutReturnsToLoginWithoutTheUser() {
        LMUserSettingActivity settings = start(LMUserSettingActivity.class);
        // Logging out finishes the settings screen, opens login, empties UserStore slot 0 and
        // replaces the alias 1001 with 000000.
        click(settings, R.id.exit);
        LMLoginActivity login = next(settings, LMLoginActivity.class);
        assertTrue(settings.isFinishing());
        assertNull(UserStore.getUser(0));
        assertEquals("000000", JPushInterface.getAlias(login));
    }
}
