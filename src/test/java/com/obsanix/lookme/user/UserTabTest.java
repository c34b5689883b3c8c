/*
 * Tests the logged-in user's own profile in the main screen's User tab and the edit screen behind
 * it. The tab test first changes the introduction on the server, to show the tab fetches fresh
 * data and writes it back into UserStore. The edit tests type into the form, pick a gender in the
 * latest dialog, or feed a cropped avatar file through the event bus. They then press done and
 * check the toast and the stored user. Where nothing changed, they check that the screen simply
 * finishes. One test changes the name on the server while the screen is open, so only edited
 * fields may be sent.
 */
package com.obsanix.lookme.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obsanix.lookme.R;
import com.obsanix.lookme.components.activity.account.LMUserAccountActivity;
import com.obsanix.lookme.components.activity.common.LMSelectAlbumActivity;
import com.obsanix.lookme.components.activity.setting.LMUserSettingActivity;
import com.obsanix.lookme.components.activity.user.LMUserEditUserInfoActivity;
import com.obsanix.lookme.components.activity.user.LMUserFansActivity;
import com.obsanix.lookme.components.activity.user.LMUserFollowActivity;
import com.obsanix.lookme.components.activity.user.LMUserInfoGuestActivity;
import com.obsanix.lookme.components.fragmentactivity.LMHomeBottomBarFragmentActivity;
import com.obsanix.lookme.model.bean.LMLoginUserBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import app.event.EventBusHolder;
import app.event.ValueBean;
import app.helper.UserStore;

/** H13 and U6: my own profile in the User tab, and editing it. */
public class UserTabTest extends UserAreaTest {

    @Test
    public void h13_userTabShowsMyProfileAndOpensMyScreens() {
        LMLoginUserBean me = logIn("13800000001", "lookme123");
        // Changed on another device since this login: the tab shows and stores the fresh info.
        post("users/1001/edit", "token=" + me.getToken() + "&introduction=" + encode("今晚八点见"));
        // The tab is opened after the server-side change, so its load must fetch the new
        // introduction.
        LMHomeBottomBarFragmentActivity main = openUserTab();

        assertEquals("小鹿", text(main, R.id.username));
        assertEquals("今晚八点见", text(main, R.id.user_motto));
        // The fresh introduction is also written into UserStore slot 0, not only shown.
        assertEquals("今晚八点见", UserStore.getUser(0).getUser_info().getIntroduction());
        // 1001 has 4 fans, follows 2 users and has 1 new fan, the count on the badge.
        assertEquals("4", text(main, R.id.following_number));
        assertEquals("2", text(main, R.id.follow_count_tv));
        assertEquals("1", text(main, R.id.new_fans_tv));
        RecyclerView fansStrip = main.findViewById(R.id.fans_rv);
        assertEquals(4, fansStrip.getAdapter().getItemCount());
        assertEquals(2, rows(main.findViewById(R.id.history_lv)));
        assertEquals(View.GONE, main.findViewById(R.id.see_more_ll).getVisibility());

        click(main, R.id.person_setting);
        started(main, LMUserSettingActivity.class);
        click(main, R.id.edit_userinfo);
        started(main, LMUserEditUserInfoActivity.class);
        click(main, R.id.user_account_tv);
        started(main, LMUserAccountActivity.class);
        click(main, R.id.followed_ll);
        Intent follows = started(main, LMUserFollowActivity.class);
        // The user's own follows screen carries class user, where another user's carries guest.
        assertEquals("user", follows.getStringExtra("class"));
        assertEquals("1001", follows.getStringExtra("id"));
        // The first avatar in the strip belongs to another user, so tapping it opens that user's
        // profile.
        fansStrip.getChildAt(0).findViewById(R.id.user_image).performClick();
        started(main, LMUserInfoGuestActivity.class);

        // The new-fans badge is hidden as soon as the row is tapped.
        click(main, R.id.new_fans_rl);
        assertEquals(View.GONE, main.findViewById(R.id.new_fans_tv).getVisibility());
        LMUserFansActivity fans = next(main, LMUserFansActivity.class);
        waitFor("my fans", () -> rows(fans.findViewById(R.id.user_fans_lv)) == 4);
        // The user's own fans screen has its own title and lists all four fans.
        assertEquals("新的粉丝", text(fans, R.id.title));
    }

    @Test
    public void u6_editNameAndGenderFromTheUserTab() {
        logIn("13800000001", "lookme123");
        LMHomeBottomBarFragmentActivity main = openUserTab();
        click(main, R.id.edit_userinfo);
        LMUserEditUserInfoActivity edit = next(main, LMUserEditUserInfoActivity.class);
        assertEquals("小鹿", text(edit, R.id.nick_name));
        assertEquals("女", text(edit, R.id.choose_gender_tv));

        type(edit, R.id.nick_name, "小鹿鹿");
        click(edit, R.id.choose_gender_ll);
        // ShadowDialog.getLatestDialog returns the most recently shown dialog, here the gender
        // chooser.
        Dialog genders = ShadowDialog.getLatestDialog();
        genders.findViewById(R.id.male).performClick();
        assertEquals("男", text(edit, R.id.choose_gender_tv));
        click(edit, R.id.done);

        waitFor("the save", edit::isFinishing);
        assertEquals("保存成功", lastToast());
        assertEquals("小鹿鹿", UserStore.getUser(0).getUser_info().getName());
        // The male pick is saved as sex 1. The unchanged female user in a later test keeps 2.
        assertEquals("1", UserStore.getUser(0).getUser_info().getSex());
        // RefreshEvent: the User tab rebinds from the stored user.
        assertEquals("小鹿鹿", text(main, R.id.username));
    }

    @Test
    public void u6_newAvatarIsUploadedThenSaved() throws Exception {
        logIn("13800000001", "lookme123");
        LMUserEditUserInfoActivity edit = start(LMUserEditUserInfoActivity.class);
        click(edit, R.id.user_image);
        ShadowDialog.getLatestDialog().findViewById(R.id.select_album).performClick();
        // The album screen is asked for a width of 370.
        assertEquals(370, started(edit, LMSelectAlbumActivity.class).getIntExtra("width", 0));
        // The photo job (C1) picks and crops, then hands over the file on the bus.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.png");
        // The path is relative to the working directory, so the test has to run from the module
        // directory.
        byte[] bytes = Files.readAllBytes(Paths.get("src/main/res/drawable/default_touxiang.png"));
        Files.write(photo.toPath(), bytes);
        ValueBean value = new ValueBean();
        value.setValue(photo.getPath());
        // Posting the ValueBean stands in for the photo job. Idling the main looper delivers it to
        // the edit screen before done is pressed.
        EventBusHolder.getBus().post(value);
        shadowOf(Looper.getMainLooper()).idle();

        click(edit, R.id.done);
        waitFor("the save", edit::isFinishing);
        assertEquals("保存成功", lastToast());
        String avatar = UserStore.getUser(0).getUser_info().getHead_pic();
        // The stored head_pic is an image URL, and downloading it returns the exact bytes written.
        // So the file was uploaded before the profile was saved.
        assertTrue(avatar, avatar.startsWith("http://images.example/"));
        try (InputStream in = new URL(avatar).openStream()) {
            assertTrue(Arrays.equals(bytes, in.readAllBytes()));
        }
    }

    @Test
    public void u6_onlyChangedFieldsAreSent() {
        LMLoginUserBean me = logIn("13800000001", "lookme123");
        LMUserEditUserInfoActivity edit = start(LMUserEditUserInfoActivity.class);
        // The name changes on another device meanwhile; this screen's unchanged name must not undo it.
        post("users/1001/edit", "token=" + me.getToken() + "&name=" + encode("鹿鹿"));
        type(edit, R.id.user_motto, "周三见");
        click(edit, R.id.done);

        waitFor("the save", edit::isFinishing);
        // The name set elsewhere survives because this screen did not send its unchanged name. Sex
        // stays at 2.
        assertEquals("鹿鹿", UserStore.getUser(0).getUser_info().getName());
        assertEquals("周三见", UserStore.getUser(0).getUser_info().getIntroduction());
        assertEquals("2", UserStore.getUser(0).getUser_info().getSex());
    }

    @Test
    public void u6_nothingChangedJustCloses() {
        logIn("13800000001", "lookme123");
        LMUserEditUserInfoActivity edit = start(LMUserEditUserInfoActivity.class);
        click(edit, R.id.choose_gender_ll);
        // Picking the gender that is already set changes nothing, so done finishes at once with no
        // save and no toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.female).performClick();
        click(edit, R.id.done);
        assertTrue(edit.isFinishing());
        assertNull(lastToast());
    }
}
