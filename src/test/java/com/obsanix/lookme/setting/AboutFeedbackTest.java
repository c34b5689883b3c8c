/*
 * Checks the about screen's rating, sharing and agreement entries and the feedback form, each as a
 * logged-in user. The rating tests either register a market activity for the app's market URI with
 * the package-manager shadow or leave none registered. The share test installs a WeChat platform
 * and reads the recorded share, and the feedback tests check what the test server stored.
 */
package com.obsanix.lookme.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.obsanix.lookme.LookMeTest;
import com.obsanix.lookme.R;
import com.obsanix.lookme.components.activity.common.LMWebViewActivity;
import com.obsanix.lookme.components.activity.setting.LMUserAboutFirmActivity;
import com.obsanix.lookme.components.activity.setting.LMUserFeedbackActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** T5, T6 and S10 from the about screen; T7, feedback. */
public class AboutFeedbackTest extends LookMeTest {

    /**
     * Runs before each test, so every screen in this class opens with a session.
     */
    @Before
    public void logInFirst() {
        logIn("13800000001", "lookme123");
    }

    @Test
    public void t5_rateOpensTheMarket() {
        LMUserAboutFirmActivity about = start(LMUserAboutFirmActivity.class);
        assertEquals("v 1.0", text(about, R.id.current_version));
        // The URI is built from the app's own package name; the same intent is registered below so
        // that it resolves.
        Uri page = Uri.parse("market://details?id=" + about.getPackageName());
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "market.example";
        market.activityInfo.name = "market.example.Details";
        // Registering this intent is what makes the market open. Without it, as in the next test,
        // nothing starts and a message is shown instead.
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), market);
        click(about, R.id.evaluate_rl);
        assertEquals(page, shadowOf(about).getNextStartedActivity().getData());
    }

    @Test
    public void t5_withoutAMarketSaysSo() {
        LMUserAboutFirmActivity about = start(LMUserAboutFirmActivity.class);
        click(about, R.id.evaluate_rl);
        assertNull(shadowOf(about).getNextStartedActivity());
        assertEquals("您的手机还没有安装任何手机市场，请到您常用的手机市场给我们好评", lastToast());
    }

    @Test
    public void t6_recommendSharesTheAppPage() {
        UMShareAPI.installPlatform(SHARE_MEDIA.WEIXIN, Map.of("uid", "wx-1"));
        LMUserAboutFirmActivity about = start(LMUserAboutFirmActivity.class);
        click(about, R.id.recommend_rl);
        // Waits for both a dialog and its WeChat button, so the click below finds the view.
        waitFor("the share dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.home_share_weixin) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.home_share_weixin).performClick();
        // The success message marks the share as finished before the recorded shares are read.
        waitFor("the share", () -> "分享成功".equals(lastToast()));
        List<ShareAction> shares = UMShareAPI.getRecordedShares();
        assertEquals(1, shares.size());
        assertEquals(SHARE_MEDIA.WEIXIN, shares.get(0).getPlatform());
        assertEquals("LookMe 直播", shares.get(0).getTitle());
        assertEquals("来LookMe，看见更精彩的直播", shares.get(0).getText());
        assertEquals("http://images.example/pages/share.html", shares.get(0).getTargetUrl());
        assertEquals("http://images.example/seed/cover-1.png", shares.get(0).getMedia().getUrl());
        // The dialog's close button dismisses it.
        dialog.findViewById(R.id.home_share_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void s10_aboutOpensTheAgreement() {
        LMUserAboutFirmActivity about = start(LMUserAboutFirmActivity.class);
        click(about, R.id.useragreement);
        LMWebViewActivity web = next(about, LMWebViewActivity.class);
        assertEquals("用户服务协议", text(web, R.id.title_tv));
    }

    @Test
    public void t7_feedbackIsSentAndTheScreenCloses() {
        LMUserFeedbackActivity feedback = start(LMUserFeedbackActivity.class);
        type(feedback, R.id.feedback_content, "直播间有点卡");
        // The counter shows how many characters were typed: six for this six-character text.
        assertEquals("6", text(feedback, R.id.count_tv));
        type(feedback, R.id.user_phone, "13800000001");
        click(feedback, R.id.submit);
        waitFor("the screen to close", feedback::isFinishing);
        assertEquals("已提交", lastToast());
        // The server records feedback as the user id, phone number and text joined by bars.
        assertEquals(List.of("1001|13800000001|直播间有点卡"), server.feedbacks());
    }

    @Test
    public void t7_emptyFeedbackIsNotSent() {
        LMUserFeedbackActivity feedback = start(LMUserFeedbackActivity.class);
        // Text made only of spaces counts as empty: a message appears, the screen stays open and
        // the server stores nothing.
        type(feedback, R.id.feedback_content, "   ");
        click(feedback, R.id.submit);
        assertEquals("亲，反馈内容还没有填写哦", lastToast());
        assertFalse(feedback.isFinishing());
        assertTrue(server.feedbacks().isEmpty());
    }
}
