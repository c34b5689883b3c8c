/*
 * Exercises login, registration and password reset through the real screens. It types into fields,
 * clicks buttons, then reads the outcome from the last toast, the next started activity, the user
 * in UserStore slot 0 and the JPush alias. Registration and reset both use
 * LMRegisterOrForgetPasswordActivity and share requestCode, which fetches the SMS code the server
 * issued. Checks made on the device are asserted right after the click, while anything that needs
 * a server reply goes through waitFor.
 */
package com.obsanix.lookme.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.obsanix.lookme.LookMeTest;
import com.obsanix.lookme.R;
import com.obsanix.lookme.components.activity.login.LMFillUserInfoActivity;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.components.activity.login.LMRegisterOrForgetPasswordActivity;
import com.obsanix.lookme.components.fragmentactivity.LMHomeBottomBarFragmentActivity;

import org.junit.Test;

import app.helper.UserStore;
import cn.jpush.android.api.JPushInterface;

/** S3 log in, S8 register, S9 reset a forgotten password. */
public class LoginTest extends LookMeTest {

    @Test
    public void s3_theRightPasswordLogsInAndOpensTheMainScreen() {
        LMLoginActivity login = start(LMLoginActivity.class);
        type(login, R.id.phone_et, "13800000001");
        type(login, R.id.password_et, "lookme123");
        click(login, R.id.login_tv);
        opened(login, LMHomeBottomBarFragmentActivity.class);
        // The stored user and the push alias both take the id 1001, which the server holds for
        // this phone number.
        assertEquals("1001", UserStore.getUser(0).getUser_info().getId());
        assertEquals("1001", JPushInterface.getAlias(login));
    }

    @Test
    public void loginChecksThePhoneAndPasswordBeforeAsking() {
        LMLoginActivity login = start(LMLoginActivity.class);
        // The form checks run in a fixed order: empty phone, then a phone of only seven digits,
        // then empty password. Each click stops at the first check that fails and shows that
        // check's toast.
        click(login, R.id.login_tv);
        assertEquals("手机号不能为空", lastToast());
        type(login, R.id.phone_et, "1380000");
        click(login, R.id.login_tv);
        assertEquals("手机号格式错误", lastToast());
        type(login, R.id.phone_et, "13800000001");
        click(login, R.id.login_tv);
        assertEquals("密码不能为空", lastToast());
        type(login, R.id.password_et, "abc");
        click(login, R.id.login_tv);
        // A three-character password starts no screen, so it never leads to a login.
        assertEquals("", lastToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordShowsTheServersError() {
        LMLoginActivity login = start(LMLoginActivity.class);
        type(login, R.id.phone_et, "13800000001");
        type(login, R.id.password_et, "wrong123");
        click(login, R.id.login_tv);
        // The server's wording is not fixed here, so the wait ends on any non-empty toast. Then no
        // user must be stored and no screen started.
        waitFor("the refusal", () -> lastToast() != null && !lastToast().isEmpty());
        assertNull(UserStore.getUser(0));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void s8_registeringWithAnSmsCodeStoresTheUserAndAsksForTheProfile() {
        LMLoginActivity login = start(LMLoginActivity.class);
        click(login, R.id.register_tv);
        LMRegisterOrForgetPasswordActivity register = next(login, LMRegisterOrForgetPasswordActivity.class);
        requestCode(register, "13900000009");
        type(register, R.id.password_et, "newpass1");
        type(register, R.id.confirm_password_et, "newpass1");
        click(register, R.id.finish_tv);
        next(register, LMFillUserInfoActivity.class);
        assertEquals("13900000009", UserStore.getUser(0).getUser_info().getMobile());
        // The register screen finishes after opening the profile form, so going back does not
        // return to it.
        assertTrue(register.isFinishing());
    }

    @Test
    public void registeringChecksTheFormAndTheServerRefusesAWrongCode() {
        LMLoginActivity login = start(LMLoginActivity.class);
        click(login, R.id.register_tv);
        LMRegisterOrForgetPasswordActivity register = next(login, LMRegisterOrForgetPasswordActivity.class);
        type(register, R.id.phone_et, "13900000009");
        // The code 12345 was never requested. The mismatched confirmation is caught first, on the
        // device, with its own toast.
        type(register, R.id.code_et, "12345");
        type(register, R.id.password_et, "newpass1");
        type(register, R.id.confirm_password_et, "newpass2");
        click(register, R.id.finish_tv);
        assertEquals("两次密码不一致", lastToast());
        type(register, R.id.confirm_password_et, "newpass1");
        click(register, R.id.finish_tv);
        // Once the passwords match, the form is sent with that code. The wait ends when another
        // toast, the server's refusal, replaces the mismatch message.
        waitFor("the refusal", () -> !"两次密码不一致".equals(lastToast()));
        assertNull(UserStore.getUser(0));
    }

    @Test
    public void s9_aResetPasswordWorksForTheNextLogin() {
        LMLoginActivity login = start(LMLoginActivity.class);
        click(login, R.id.modify_password_tv);
        LMRegisterOrForgetPasswordActivity reset = next(login, LMRegisterOrForgetPasswordActivity.class);
        requestCode(reset, "13800000002");
        type(reset, R.id.password_et, "changed9");
        type(reset, R.id.confirm_password_et, "changed9");
        click(reset, R.id.finish_tv);
        // The new password is only known to be saved once the reset screen closes, so the second
        // login waits for that.
        waitFor("the screen to close", reset::isFinishing);

        // A fresh login screen with the new password reaching the main screen shows the reset took
        // effect on the server for 13800000002.
        login = start(LMLoginActivity.class);
        type(login, R.id.phone_et, "13800000002");
        type(login, R.id.password_et, "changed9");
        click(login, R.id.login_tv);
        opened(login, LMHomeBottomBarFragmentActivity.class);
    }

    /** Asks for an SMS code and types the one the server's gateway sent; the countdown starts. */
    private void requestCode(LMRegisterOrForgetPasswordActivity screen, String mobile) {
        type(screen, R.id.phone_et, mobile);
        click(screen, R.id.get_code_tv);
        // Polls the server until it has recorded a code for this number, because the request is
        // sent without blocking the test.
        waitFor("the SMS code", () -> server.lastSmsCode(mobile) != null);
        // The button label turns into a countdown; 5\d followed by s accepts 50s to 59s, so the
        // countdown has started and is still in its first ten seconds.
        waitFor("the countdown", () -> text(screen, R.id.get_code_tv).matches("5\\ds"));
        // Reads the same code again from the server and types it in, since the code is not kept
        // from the wait above.
        type(screen, R.id.code_et, server.lastSmsCode(mobile));
    }
}
