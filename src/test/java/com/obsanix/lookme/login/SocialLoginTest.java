/*
 * Robolectric tests for logging in with a platform account. installPlatform supplies the account
 * data a platform login returns, and the account's binding decides the path: straight home, or to
 * the phone-bind screen and from there to confirming an existing password or setting a new one.
 * bindScreen and phoneVerified chain the earlier steps, so later tests start at the screen they
 * check, and server.lastSmsCode gives the code that was sent. A finished flow stores the user in
 * UserStore slot 0 and sets the push alias to the user's id.
 */
package com.obsanix.lookme.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obsanix.lookme.LookMeTest;
import com.obsanix.lookme.R;
import com.obsanix.lookme.components.activity.common.LMSelectLabelActivity;
import com.obsanix.lookme.components.activity.common.LMWebViewActivity;
import com.obsanix.lookme.components.activity.login.LMConfirmPasswordActivity;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.components.activity.login.LMSetPasswordActivity;
import com.obsanix.lookme.components.activity.login.LMUserSettingBindCellphoneActivity;
import com.obsanix.lookme.components.fragmentactivity.LMHomeBottomBarFragmentActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;

import java.util.Map;

import app.helper.UserStore;
import cn.jpush.android.api.JPushInterface;

/** S4 to S7: logging in with a platform account, binding a phone to it, and its password; S10 from there. */
public class SocialLoginTest extends LookMeTest {

    @Test
    public void s4_boundSinaAccountLogsIn() {
        // This Sina uid is already bound to user 1001, so login goes straight home and the login
        // screen finishes.
        UMShareAPI.installPlatform(SHARE_MEDIA.SINA, Map.of("uid", "5566001", "screen_name", "小鹿的微博",
                "gender", "2", "profile_image_url", "http://images.example/seed/avatar-1.png"));
        LMLoginActivity login = start(LMLoginActivity.class);
        click(login, R.id.weibo_iv);
        opened(login, LMHomeBottomBarFragmentActivity.class);
        assertEquals("1001", UserStore.getUser(0).getUser_info().getId());
        assertTrue(login.isFinishing());
    }

    @Test
    public void s4_platformNotInstalledStaysOnLogin() {
        LMLoginActivity login = start(LMLoginActivity.class);
        // No QQ platform is installed, so nothing opens and no toast is shown.
        click(login, R.id.qq_iv);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", lastToast());
    }

    @Test
    public void s5_boundPhoneAsksForItsPassword() {
        LMUserSettingBindCellphoneActivity bind = bindScreen("wx-new-0001");
        assertEquals("新朋友", text(bind, R.id.third_name));
        type(bind, R.id.phone_et, "13800000003");
        click(bind, R.id.get_code_tv);
        // The button reads 59 after the countdown's first tick, once the code request has gone
        // out.
        waitFor("the countdown", () -> text(bind, R.id.get_code_tv).equals("59"));
        type(bind, R.id.code_et, server.lastSmsCode("13800000003"));
        click(bind, R.id.finish_tv);
        // A phone that already has an account leads to the password confirmation screen, which
        // receives the phone, the platform uid and the platform name.
        Intent confirm = opened(bind, LMConfirmPasswordActivity.class);
        assertEquals("13800000003", confirm.getStringExtra("phone"));
        assertEquals("wx-new-0001", confirm.getStringExtra("uid"));
        assertEquals("wechat", confirm.getStringExtra("from"));
    }

    @Test
    public void s5_wrongCodeShowsTheServersError() {
        LMUserSettingBindCellphoneActivity bind = bindScreen("wx-new-0001");
        type(bind, R.id.phone_et, "13800000003");
        click(bind, R.id.get_code_tv);
        waitFor("the countdown", () -> text(bind, R.id.get_code_tv).equals("59"));
        // Picks whichever of two codes differs from the one sent, so the entered code is always
        // wrong.
        type(bind, R.id.code_et, "00000".equals(server.lastSmsCode("13800000003")) ? "11111" : "00000");
        click(bind, R.id.finish_tv);
        waitFor("the error", () -> "验证码错误".equals(lastToast()));
        assertNull(shadowOf(bind).getNextStartedActivity());
    }

    @Test
    public void s6_confirmedPasswordLogsInAndBindsTheAccount() {
        LMConfirmPasswordActivity confirm = next(phoneVerified("wx-new-0001", "13800000003"), LMConfirmPasswordActivity.class);
        type(confirm, R.id.confirm_password, "lookme123");
        // The right password logs in as 1003, sets the push alias to that id and binds the WeChat
        // account, so verifySocialUser now answers with code 200.
        click(confirm, R.id.submit_info);
        opened(confirm, LMHomeBottomBarFragmentActivity.class);
        assertEquals("1003", UserStore.getUser(0).getUser_info().getId());
        assertEquals("1003", JPushInterface.getAlias(confirm));
        assertTrue(post("auth/verifySocialUser", "from=wechat&id=wx-new-0001").contains("\"code\":\"200\""));
    }

    @Test
    public void s6_wrongPasswordShowsTheServersError() {
        LMConfirmPasswordActivity confirm = next(phoneVerified("wx-new-0001", "13800000003"), LMConfirmPasswordActivity.class);
        type(confirm, R.id.confirm_password, "lookme999");
        // The server's error text shows as a toast.
        click(confirm, R.id.submit_info);
        waitFor("the error", () -> "密码错误".equals(lastToast()));
    }

    @Test
    public void s7_newPhoneSetsAPasswordAndChoosesTags() {
        // A phone with no account leads instead to the set password screen, which shows the
        // platform nickname.
        LMSetPasswordActivity set = next(phoneVerified("wx-new-0001", "13900000009"), LMSetPasswordActivity.class);
        assertEquals("新朋友", text(set, R.id.user_name));
        type(set, R.id.password_et, "secret99");
        type(set, R.id.confirm_password_et, "secret99");
        // Matching passwords create an account named after the nickname, set the push alias to the
        // new id and open tag selection marked as coming from registration.
        click(set, R.id.submit_info);
        Intent labels = opened(set, LMSelectLabelActivity.class);
        assertTrue(labels.getBooleanExtra("isFromRegister", false));
        assertEquals("新朋友", UserStore.getUser(0).getUser_info().getName());
        String id = UserStore.getUser(0).getUser_info().getId();
        assertEquals(id, JPushInterface.getAlias(set));
        // The account is bound: the next platform login goes straight in.
        assertTrue(post("auth/verifySocialUser", "from=wechat&id=wx-new-0001").contains("\"id\":\"" + id + "\""));
    }

    @Test
    public void s7_mismatchedPasswordsAreNotSent() {
        LMSetPasswordActivity set = next(phoneVerified("wx-new-0001", "13900000009"), LMSetPasswordActivity.class);
        type(set, R.id.password_et, "secret99");
        type(set, R.id.confirm_password_et, "secret98");
        // Mismatched passwords are refused with a toast, and no screen is started.
        click(set, R.id.submit_info);
        assertEquals("两次密码不一致", lastToast());
        assertNull(shadowOf(set).getNextStartedActivity());
    }

    @Test
    public void s10_setPasswordOpensTheAgreement() {
        LMSetPasswordActivity set = next(phoneVerified("wx-new-0001", "13900000009"), LMSetPasswordActivity.class);
        // The agreement link passes its title and address as extras.
        click(set, R.id.agreement);
        Intent web = opened(set, LMWebViewActivity.class);
        assertEquals("用户服务协议", web.getStringExtra("title"));
        assertEquals("http://images.example/pages/agreement.html", web.getStringExtra("url"));
    }

    /** S4 with a WeChat account that no phone is bound to: the login screen opens the bind screen. */
    private LMUserSettingBindCellphoneActivity bindScreen(String openid) {
        // This openid is bound to no account, so the login screen opens the bind screen.
        UMShareAPI.installPlatform(SHARE_MEDIA.WEIXIN, Map.of("uid", openid, "openid", openid, "nickname", "新朋友",
                "gender", "1", "headimgurl", "http://images.example/seed/avatar-3.png"));
        LMLoginActivity login = start(LMLoginActivity.class);
        click(login, R.id.weixin_iv);
        return next(login, LMUserSettingBindCellphoneActivity.class);
    }

    /** S5 with the right SMS code: the bind screen, which then starts the password screen. */
    private Activity phoneVerified(String openid, String phone) {
        // Returns the bind screen rather than the next one, so the caller names the screen it
        // expects. A phone that has an account leads to confirmation, and a new phone leads to
        // setting a password.
        LMUserSettingBindCellphoneActivity bind = bindScreen(openid);
        type(bind, R.id.phone_et, phone);
        click(bind, R.id.get_code_tv);
        waitFor("the countdown", () -> text(bind, R.id.get_code_tv).equals("59"));
        type(bind, R.id.code_et, server.lastSmsCode(phone));
        click(bind, R.id.finish_tv);
        return bind;
    }
}
