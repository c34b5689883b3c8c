/*
 * Tests the profile form that follows registration. The avatar path arrives as a ValueBean on the
 * event bus, the way the crop screen posts it; the nickname and sex are then filled and the submit
 * button uploads the picture and saves the profile. Results are checked in the stored user from
 * UserStore and in the uploaded bytes fetched back from the server, and the failure cases check
 * that nothing is saved or started.
 */
package com.obsanix.lookme.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.obsanix.lookme.R;
import com.obsanix.lookme.components.activity.common.LMSelectLabelActivity;
import com.obsanix.lookme.components.activity.login.LMFillUserInfoActivity;
import com.obsanix.lookme.model.bean.LMLoginUserBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import app.dialog.LoadingDialog;
import app.event.EventBusHolder;
import app.event.ValueBean;
import app.helper.UserStore;

public class FillUserInfoTest extends ProfileTestBase {

    private static void cropped(String path) {
        ValueBean value = new ValueBean();
        value.setValue(path);
        // Posting the path stands in for the crop screen's result.
        EventBusHolder.getBus().post(value);
        // Idling the main looper lets the form handle the posted path before the test types or
        // clicks.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void s11_fillProfileUploadsAvatarAndOpensTags() throws Exception {
        logIn("13800000006", "lookme123");
        LMFillUserInfoActivity fill = start(LMFillUserInfoActivity.class);
        File avatar = photo(new File(fill.getCacheDir(), "images/crop/1.jpg"), 370, 370);
        // The avatar comes back from the crop screen (C1) on the bus.
        cropped(avatar.getPath());
        // The surrounding spaces are trimmed: the stored name is the text without them.
        type(fill, R.id.nick_name, " 新人小白 ");
        click(fill, R.id.female);
        click(fill, R.id.withdraw_info);

        assertTrue(opened(fill, LMSelectLabelActivity.class).getBooleanExtra("isFromRegister", false));
        assertTrue(fill.isFinishing());

        LMLoginUserBean.UserInfo me = UserStore.getUser(0).getUser_info();
        assertEquals("新人小白", me.getName());
        // Choosing female stores sex "2".
        assertEquals("2", me.getSex());
        assertTrue(me.getHead_pic(), me.getHead_pic().startsWith("http://images.example/uploads/"));
        // The picture fetched from the stored URL must match the written file byte for byte, so
        // the upload is not re-encoded along the way.
        assertArrayEquals(Files.readAllBytes(avatar.toPath()), download(me.getHead_pic()));
    }

    @Test
    public void s11_submitNeedsAvatarThenNickname() throws Exception {
        logIn("13800000006", "lookme123");
        LMFillUserInfoActivity fill = start(LMFillUserInfoActivity.class);
        type(fill, R.id.nick_name, "新人小白");
        // The avatar is checked first: with a nickname but no picture, the toast asks for the
        // picture.
        click(fill, R.id.withdraw_info);
        assertEquals("请选择头像", lastToast());

        cropped(photo(new File(fill.getCacheDir(), "images/crop/2.jpg"), 370, 370).getPath());
        // A nickname of spaces only counts as empty once trimmed.
        type(fill, R.id.nick_name, "   ");
        click(fill, R.id.withdraw_info);
        assertEquals("请填写昵称", lastToast());
        assertNull(shadowOf(fill).getNextStartedActivity());
        // The stored name is still the account's seeded one, so neither failed submit saved
        // anything.
        assertEquals("大白", UserStore.getUser(0).getUser_info().getName());
    }

    @Test
    public void s11_failedUploadKeepsTheScreen() throws Exception {
        logIn("13800000006", "lookme123");
        LMFillUserInfoActivity fill = start(LMFillUserInfoActivity.class);
        cropped(photo(new File(fill.getCacheDir(), "images/crop/3.jpg"), 370, 370).getPath());
        type(fill, R.id.nick_name, "新人小白");
        // Offline makes the upload request fail.
        offline();
        click(fill, R.id.withdraw_info);
        // The loading dialog was shown for the upload and goes away when it fails.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        // The loading dialog closes on failure, while the form stays open and starts nothing.
        waitFor("the upload to fail", () -> !loading.isShowing());
        assertFalse(fill.isFinishing());
        assertNull(shadowOf(fill).getNextStartedActivity());
        assertEquals("大白", UserStore.getUser(0).getUser_info().getName());
    }
}
