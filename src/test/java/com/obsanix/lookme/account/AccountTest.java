package com.obsanix.lookme.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.obsanix.lookme.LookMeTest;
import com.obsanix.lookme.R;
import com.obsanix.lookme.components.activity.account.LMUserAccountActivity;
import com.obsanix.lookme.components.activity.account.LMUserPurchaseStarcoinsActivity;
import com.obsanix.lookme.components.activity.account.LMUserWithdrawMoneyActivity;
import com.obsanix.lookme.components.activity.account.LMUserWithdrawRecordsActivity;
import com.obsanix.lookme.components.activity.account.LMUserWithdrawSuccessActivity;
import com.obsanix.lookme.components.activity.account.LMWithdrawShowBindWechatActivity;
import com.tencent.mm.opensdk.WXPay;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.dialog.PayWayDialog;

/** A1–A5: the account screen, buying diamonds, binding WeChat, withdrawing, the records. */
public class AccountTest extends LookMeTest {
    private static final String MOBILE = "13800000001";

    private LMUserAccountActivity openAccount() {
        logIn(MOBILE, "lookme123");
        LMUserAccountActivity account = start(LMUserAccountActivity.class);
        waitFor("the account", () -> text(account, R.id.starcoin_number).length() > 0);
        return account;
    }

    @Test
    public void a1_accountShowsCoinsAndEarnings() {
        LMUserAccountActivity account = openAccount();
        assertEquals(View.VISIBLE, account.findViewById(R.id.scroll_view).getVisibility());
        assertEquals("12600", text(account, R.id.starcoin_number));
        assertEquals("3600", text(account, R.id.total_profits));
        assertEquals("1200", text(account, R.id.today_withdraw_amount));
    }

    @Test
    public void a1_failedLoadShowsRetryThatReloads() {
        logIn(MOBILE, "lookme123");
        offline();
        LMUserAccountActivity account = start(LMUserAccountActivity.class);
        waitFor("the retry view", () -> account.findViewById(R.id.try_net).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, account.findViewById(R.id.scroll_view).getVisibility());
        online();
        click(account, R.id.try_net);
        waitFor("the account", () -> "12600".equals(text(account, R.id.starcoin_number)));
        assertEquals(View.VISIBLE, account.findViewById(R.id.scroll_view).getVisibility());
    }

    // ---- A2: buy diamonds ----

    private LMUserPurchaseStarcoinsActivity openPurchase() {
        LMUserAccountActivity account = openAccount();
        click(account, R.id.purchase_starcoins);
        LMUserPurchaseStarcoinsActivity purchase = next(account, LMUserPurchaseStarcoinsActivity.class);
        waitFor("the packages", () -> text(purchase, R.id.diamonds_amount_tv).length() > 0);
        return purchase;
    }

    /** Taps the price of the package row and answers the pay-way sheet. */
    private void pay(LMUserPurchaseStarcoinsActivity purchase, int row, int way) {
        ListView list = purchase.findViewById(R.id.diamonds_listview);
        list.getChildAt(row).findViewById(R.id.price).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof PayWayDialog);
        sheet.findViewById(way).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void a2_buyDiamondsWithAlipayUnpaidKeepsTheBalance() {
        LMUserPurchaseStarcoinsActivity purchase = openPurchase();
        ListView list = purchase.findViewById(R.id.diamonds_listview);
        assertEquals(4, list.getAdapter().getCount());
        View second = list.getChildAt(1);
        assertEquals("300", ((TextView) second.findViewById(R.id.diamonds_amount_tv)).getText().toString());
        assertEquals("赠送30钻石", ((TextView) second.findViewById(R.id.give_gift_tv)).getText().toString());
        assertEquals("￥30", ((TextView) second.findViewById(R.id.price)).getText().toString());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.give_gift_tv).getVisibility());
        assertTrue(text(purchase, R.id.remind_info).startsWith("1元可购买10钻石"));

        pay(purchase, 1, R.id.alipay);
        waitFor("the payment outcome", () -> "支付失败".equals(lastToast()));
        assertEquals("800", text(purchase, R.id.diamonds_amount_tv));
    }

    @Test
    public void a2_paidAlipayOrderBringsThePackagesDiamonds() {
        LMUserPurchaseStarcoinsActivity purchase = openPurchase();
        PayTask.payNextOrder();
        pay(purchase, 0, R.id.alipay);
        waitFor("the paid outcome", () -> "支付成功".equals(lastToast()));
        waitFor("the reloaded balance", () -> "860".equals(text(purchase, R.id.diamonds_amount_tv)));
    }

    @Test
    public void a2_wechatPayNeedsWechatInstalled() {
        LMUserPurchaseStarcoinsActivity purchase = openPurchase();
        pay(purchase, 0, R.id.wechat);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("", lastToast());
    }

    @Test
    public void a2_wechatPayUnpaidToastsAndPaidBringsTheDiamonds() {
        LMUserPurchaseStarcoinsActivity purchase = openPurchase();
        UMShareAPI.installPlatform(SHARE_MEDIA.WEIXIN, wechatAccount());
        pay(purchase, 2, R.id.wechat);
        waitFor("the unpaid outcome", () -> "支付失败".equals(lastToast()));
        assertEquals("800", text(purchase, R.id.diamonds_amount_tv));

        WXPay.payNextOrder();
        pay(purchase, 2, R.id.wechat);
        waitFor("the paid outcome", () -> "支付成功".equals(lastToast()));
        // 1160 diamonds, the 180 of the bonus among them.
        waitFor("the reloaded balance", () -> "1960".equals(text(purchase, R.id.diamonds_amount_tv)));
    }

    // ---- A3: bind WeChat ----

    private static Map<String, String> wechatAccount() {
        Map<String, String> account = new HashMap<>();
        account.put("uid", "wx-union-1001");
        account.put("openid", "wx-open-1001");
        account.put("nickname", "小鹿的微信");
        account.put("headimgurl", "http://images.example/seed/avatar-1.png");
        account.put("gender", "女");
        account.put("access_token", "wx-access-1001");
        return account;
    }

    private LMUserWithdrawMoneyActivity bindWechat(LMUserAccountActivity account) {
        click(account, R.id.wechat_withdraw);
        LMWithdrawShowBindWechatActivity bind = next(account, LMWithdrawShowBindWechatActivity.class);
        UMShareAPI.installPlatform(SHARE_MEDIA.WEIXIN, wechatAccount());
        click(bind, R.id.bind_btn);
        LMUserWithdrawMoneyActivity withdraw = next(bind, LMUserWithdrawMoneyActivity.class);
        assertTrue(bind.isFinishing());
        return withdraw;
    }

    @Test
    public void a3_bindWechatOpensWithdrawWithTheAccount() {
        LMUserWithdrawMoneyActivity withdraw = bindWechat(openAccount());
        Intent intent = withdraw.getIntent();
        assertEquals("wx-open-1001", intent.getStringExtra("openid"));
        assertEquals("小鹿的微信", intent.getStringExtra("nickName"));
    }

    @Test
    public void a3_bindWithoutWechatOnlyToasts() {
        logIn(MOBILE, "lookme123");
        LMWithdrawShowBindWechatActivity bind = start(LMWithdrawShowBindWechatActivity.class);
        click(bind, R.id.bind_btn);
        assertEquals("请安装微信客户端", lastToast());
        assertNull(shadowOf(bind).getNextStartedActivity());
    }

    @Test
    public void a3_bindAgainSignsInAfresh() {
        logIn(MOBILE, "lookme123");
        LMWithdrawShowBindWechatActivity first = start(LMWithdrawShowBindWechatActivity.class);
        UMShareAPI.installPlatform(SHARE_MEDIA.WEIXIN, wechatAccount());
        click(first, R.id.bind_btn);
        next(first, LMUserWithdrawMoneyActivity.class);
        // WeChat is authorised now: the next bind drops that and signs in again.
        LMWithdrawShowBindWechatActivity again = start(LMWithdrawShowBindWechatActivity.class);
        click(again, R.id.bind_btn);
        assertEquals("wx-open-1001", next(again, LMUserWithdrawMoneyActivity.class).getIntent().getStringExtra("openid"));
    }

    // ---- A4: withdraw ----

    private void requestCode(LMUserWithdrawMoneyActivity withdraw) {
        click(withdraw, R.id.get_code_tv);
        waitFor("the SMS code", () -> server.lastSmsCode(MOBILE) != null && "验证码已发送".equals(lastToast()));
    }

    @Test
    public void a4_withdrawOpensSuccessAndTheAccountReloads() {
        LMUserAccountActivity account = openAccount();
        LMUserWithdrawMoneyActivity withdraw = bindWechat(account);
        waitFor("the balance", () -> text(withdraw, R.id.balance).length() > 0);
        assertEquals("3600元", text(withdraw, R.id.balance));
        assertEquals("1200元", text(withdraw, R.id.balance_today));
        assertEquals(3, ((ListView) withdraw.findViewById(R.id.rules_listview)).getChildCount());

        requestCode(withdraw);
        type(withdraw, R.id.withdraw_money, "500");
        type(withdraw, R.id.verify_code_et, server.lastSmsCode(MOBILE));
        click(withdraw, R.id.next);
        LMUserWithdrawSuccessActivity success = next(withdraw, LMUserWithdrawSuccessActivity.class);
        assertTrue(withdraw.isFinishing());
        assertEquals("小鹿的微信", text(success, R.id.wechat_account));
        assertEquals("500", text(success, R.id.withdraw_amount));
        waitFor("the account to reload", () -> "700".equals(text(account, R.id.today_withdraw_amount)));
        click(success, R.id.next_step);
        assertTrue(success.isFinishing());
    }

    private LMUserWithdrawMoneyActivity openWithdraw() {
        logIn(MOBILE, "lookme123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LMUserWithdrawMoneyActivity.class);
        intent.putExtra("openid", "wx-open-1001");
        intent.putExtra("nickName", "小鹿的微信");
        LMUserWithdrawMoneyActivity withdraw = start(LMUserWithdrawMoneyActivity.class, intent);
        waitFor("the balance", () -> text(withdraw, R.id.balance).length() > 0);
        return withdraw;
    }

    @Test
    public void a4_amountAndCodeChecksStopTheRequest() {
        LMUserWithdrawMoneyActivity withdraw = openWithdraw();
        String[][] cases = {
                {"", "12345", "提现金额不能为空"},
                {"0", "12345", "提现金额不能为空"},
                {".", "12345", "提现金额不能为空"},
                {"1500", "12345", "提现金额不能大于今日可提现金额"},
                {"100", "12345", "提现金额不能小于500元"},
                {"600", "1234", ""},
        };
        for (String[] c : cases) {
            type(withdraw, R.id.withdraw_money, c[0]);
            type(withdraw, R.id.verify_code_et, c[1]);
            click(withdraw, R.id.next);
            assertEquals(c[0], c[2], lastToast());
            assertNull(shadowOf(withdraw).getNextStartedActivity());
        }
    }

    @Test
    public void a4_wrongCodeIsRefusedByTheServer() {
        LMUserWithdrawMoneyActivity withdraw = openWithdraw();
        requestCode(withdraw);
        waitFor("the countdown", () -> text(withdraw, R.id.get_code_tv).endsWith("s"));
        String wrong = server.lastSmsCode(MOBILE).equals("11111") ? "22222" : "11111";
        type(withdraw, R.id.withdraw_money, "500");
        type(withdraw, R.id.verify_code_et, wrong);
        click(withdraw, R.id.next);
        waitFor("the refusal", () -> "验证码错误".equals(lastToast()));
        assertNull(shadowOf(withdraw).getNextStartedActivity());
    }

    // ---- A5: records ----

    private static String row(ListView list, int position, int id) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void a5_recordsListTheWithdrawalsPagedWithTheTotal() {
        LMUserAccountActivity account = openAccount();
        click(account, R.id.withdraw_records);
        LMUserWithdrawRecordsActivity records = next(account, LMUserWithdrawRecordsActivity.class);
        ListView list = records.findViewById(R.id.user_withdrawrecords_lv);
        waitFor("the records", () -> "16".equals(text(records, R.id.totle_count_tv)));
        assertEquals(View.VISIBLE, records.findViewById(R.id.load_more_list_view_ptr_frame).getVisibility());
        // Row 0 is the total; the newest withdrawal comes first.
        assertEquals(15, list.getAdapter().getCount() - 2);
        assertEquals("800", row(list, 1, R.id.withdraw_deposit));
        assertEquals("提现失败", row(list, 1, R.id.withdraw_status));
        assertEquals("提现成功", row(list, 2, R.id.withdraw_status));

        scrollToEnd(list);
        waitFor("the second page", () -> list.getAdapter().getCount() - 2 == 16);
        list.setSelection(16);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1000", row(list, 16, R.id.withdraw_deposit));
    }

    @Test
    public void a5_pullToRefreshReloadsTheFirstPage() {
        String token = logIn(MOBILE, "lookme123").getToken();
        LMUserWithdrawRecordsActivity records = start(LMUserWithdrawRecordsActivity.class);
        ListView list = records.findViewById(R.id.user_withdrawrecords_lv);
        waitFor("the records", () -> "16".equals(text(records, R.id.totle_count_tv)));
        // A withdrawal made meanwhile (on another device).
        post("sms/verify-code", "mobile=" + MOBILE + "&token=other");
        post("pay/withdrawal", "token=" + token + "&mobile=" + MOBILE + "&verifyCode=" + server.lastSmsCode(MOBILE)
                + "&sms_token=other&cash=600&openid=wx-open-1001");

        View frame = records.findViewById(R.id.load_more_list_view_ptr_frame);
        pullDown(frame);
        waitFor("the refreshed records", () -> "17".equals(text(records, R.id.totle_count_tv)));
        assertEquals(15, list.getAdapter().getCount() - 2);
        assertEquals("600", row(list, 1, R.id.withdraw_deposit));
    }

    @Test
    public void a5_noRecordsShowsTheEmptyText() {
        logIn("13800000002", "lookme123");
        LMUserWithdrawRecordsActivity records = start(LMUserWithdrawRecordsActivity.class);
        waitFor("the empty text", () -> records.findViewById(R.id.not_other).getVisibility() == View.VISIBLE);
        assertEquals("暂无提现记录", text(records, R.id.remind_info_common));
        assertEquals(View.GONE, records.findViewById(R.id.load_more_list_view_ptr_frame).getVisibility());
    }
}
