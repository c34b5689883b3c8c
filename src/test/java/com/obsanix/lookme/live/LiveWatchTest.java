package com.obsanix.lookme.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obsanix.lookme.R;
import com.obsanix.lookme.components.activity.account.LMUserPurchaseStarcoinsActivity;
import com.obsanix.lookme.components.activity.home.LMLiveDetailsActivity;
import com.obsanix.lookme.model.bean.LMLiveMessageBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zego.zegoavkit.ZegoEngineStandIn;
import com.zego.zegoavkit.ZegoEngineStandIn.RemoteMember;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.event.EventBusHolder;

/** L1–L8: watching a live as 13800000003 (Mia, 5000 diamonds); 老王 (1004) is on air in live 2002. */
public class LiveWatchTest extends LiveRoomTest {
    @Test
    public void l1_watchALiveShowsItsRoom() {
        LMLiveDetailsActivity live = watchOnAir();
        assertEquals("老王", text(live, R.id.name_tv));
        assertEquals("#游戏", text(live, R.id.tags_tv));
        assertEquals("+ 关注", text(live, R.id.follow_status_tv));
        assertEquals("4211", text(live, R.id.view_tv));
        assertEquals("2", text(live, R.id.open_fans_tv));
        String time = text(live, R.id.time_tv);
        assertTrue(time, time.matches("00:50:0\\d"));
        elapse(Duration.ofSeconds(2));
        assertFalse(time.equals(text(live, R.id.time_tv)));
        waitFor("the anchor's coins", () -> text(live, R.id.star_money_tv).equals("星币:5300"));
        waitFor("the audience strip", () -> audience(live).getAdapter().getItemCount() == 1);

        RemoteMember other = ZegoEngineStandIn.join(2002, "1005", "Coco");
        members.add(other);
        waitFor("the new viewer", () -> commentLines(live).contains("Coco 来了"));
        assertEquals("4212", text(live, R.id.view_tv));
        assertEquals("3", text(live, R.id.open_fans_tv));
        waitFor("the audience strip", () -> audience(live).getAdapter().getItemCount() == 2);
    }

    @Test
    public void l1_headsetTurnsTheSpeakerOff() {
        watchOnAir();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ZegoEngineStandIn.isSpeakerOn("1003"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ZegoEngineStandIn.isSpeakerOn("1003"));
    }

    @Test
    public void l1_anotherLiveReplacesTheRoom() {
        LMLiveDetailsActivity live = watchOnAir();
        RemoteMember cat = ZegoEngineStandIn.join(2006, "1004", "老王");
        members.add(cat);
        cat.publish("猫咪日常");
        screens.get(0).newIntent(new Intent(RuntimeEnvironment.getApplication(), LMLiveDetailsActivity.class).putExtra("id", "2006"));
        waitFor("the new live", () -> text(live, R.id.tags_tv).equals("#宠物") && visible(live, R.id.operation_ll));
        assertEquals("261", text(live, R.id.view_tv));
        assertEquals(List.of(), commentLines(live));
        say(members.get(0), "2", "1004", "老王", "2002 的评论");
        say(cat, "2", "1004", "老王", "2006 的评论");
        waitFor("the comment", () -> commentLines(live).equals(List.of("老王 2006 的评论")));
    }

    @Test
    public void l1_endedLiveShowsTheEndCardWithItsTotals() {
        logIn("13800000003", "lookme123");
        LMLiveDetailsActivity live = watch("2003");
        waitFor("the end card", () -> visible(live, R.id.end_rl));
        assertEquals("小鹿", text(live, R.id.end_name_tv));
        assertEquals("01:30:00", text(live, R.id.end_time_tv));
        assertEquals("8801", text(live, R.id.end_view_tv));
        assertEquals("2100", text(live, R.id.end_good_tv));
        assertEquals("640", text(live, R.id.end_comment_tv));
        assertEquals("48", text(live, R.id.end_share_tv));
        assertEquals("75", text(live, R.id.end_gift_tv));
        assertTrue(visible(live, R.id.end_replay_tv));
        assertFalse(visible(live, R.id.operation_ll));

        LMLiveDetailsActivity noReplay = watch("2005");
        waitFor("the end card", () -> visible(noReplay, R.id.end_rl));
        assertFalse(visible(noReplay, R.id.end_replay_tv));
    }

    @Test
    public void l1_anchorStoppingEndsTheLive() {
        LMLiveDetailsActivity live = watchOnAir();
        members.get(0).leave();
        waitFor("the end card", () -> visible(live, R.id.end_rl));
        assertFalse(visible(live, R.id.operation_ll));
    }

    @Test
    public void l1_unknownLiveOffersRetry() {
        logIn("13800000003", "lookme123");
        LMLiveDetailsActivity live = watch("2999");
        waitFor("the retry view", () -> visible(live, R.id.try_net));
        click(live, R.id.try_net);
        assertTrue(visible(live, R.id.progressbar));
        waitFor("the retry view", () -> visible(live, R.id.try_net));
    }

    @Test
    public void l2_followTheAnchor() {
        LMLiveDetailsActivity live = watchOnAir();
        EventBusHolder.getBus().register(this);
        click(live, R.id.follow_status_ll);
        waitFor("the followed label", () -> text(live, R.id.follow_status_tv).equals("已关注"));
        assertEquals("已关注", text(live, R.id.end_follow_status_tv));
        assertEquals(1, followEvents.size());
        // The anchor's followers: 1001, 1006 and now Mia.
        assertEquals("1004", followEvents.get(0).getUrl());
        assertEquals("3", followEvents.get(0).getTitle());
        assertTrue(post("users/1004/followers", "token=" + app.helper.UserStore.getUser(0).getToken()).contains("\"id\":\"1003\""));
    }

    @Test
    public void l3_sendAGift() {
        LMLiveDetailsActivity live = watchOnAir();
        waitFor("the anchor's coins", () -> text(live, R.id.star_money_tv).equals("星币:5300"));
        click(live, R.id.give_gift_iv);
        Dialog gifts = ShadowDialog.getLatestDialog();
        assertFalse(visible(live, R.id.comments_lv));
        waitFor("the gifts", () -> gifts.findViewById(R.id.root_view).getVisibility() == View.VISIBLE);
        assertEquals("5000", ((TextView) gifts.findViewById(R.id.czdiamond_tv)).getText().toString());
        GridView grid = gifts.findViewById(R.id.live_gift_gv);
        assertEquals(5, grid.getCount());
        grid.performItemClick(null, 1, 1);
        gifts.findViewById(R.id.send_tv).performClick();
        waitFor("the new balance", () -> ((TextView) gifts.findViewById(R.id.czdiamond_tv)).getText().toString().equals("4990"));
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, Object> sent = members.get(0).receivedCustomMessages().get(0);
        assertEquals(1, sent.get("SYNC_COUNT_1"));
        LMLiveMessageBean gift = payload(sent);
        assertEquals("1", gift.getMsgType());
        assertEquals("http://images.example/seed/gift-2.png", gift.getGift_pic());
        assertEquals("Mia", gift.getUser_name());
        assertTrue(visible(live, R.id.gift_ll));
        assertEquals("Mia", text(live, R.id.gift_user_name));
        assertEquals("32", text(live, R.id.end_gift_tv));
        waitFor("the anchor's new coins", () -> text(live, R.id.star_money_tv).equals("星币:5310"));
        elapse(Duration.ofSeconds(3));
        assertFalse(visible(live, R.id.gift_ll));

        gifts.findViewById(R.id.go_recharge_tv).performClick();
        Intent recharge = shadowOf(live).getNextStartedActivity();
        assertEquals(LMUserPurchaseStarcoinsActivity.class.getName(), recharge.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(gifts.isShowing());
        assertTrue(visible(live, R.id.comments_lv));
    }

    @Test
    public void l3_giftNeedsEnoughDiamondsUnlessFree() {
        logIn("13800000006", "lookme123");
        LMLiveDetailsActivity live = watchOnAir();
        click(live, R.id.give_gift_iv);
        Dialog gifts = ShadowDialog.getLatestDialog();
        waitFor("the gifts", () -> gifts.findViewById(R.id.root_view).getVisibility() == View.VISIBLE);
        GridView grid = gifts.findViewById(R.id.live_gift_gv);
        grid.performItemClick(null, 1, 1);
        gifts.findViewById(R.id.send_tv).performClick();
        assertEquals("请充值", lastToast());
        grid.performItemClick(null, 0, 0);
        gifts.findViewById(R.id.send_tv).performClick();
        waitFor("the free gift", () -> !members.get(0).receivedCustomMessages().isEmpty());
        assertEquals("http://images.example/seed/gift-1.png", payload(members.get(0).receivedCustomMessages().get(0)).getGift_pic());
    }

    @Test
    public void l4_likeTheLive() {
        LMLiveDetailsActivity live = watchOnAir();
        ViewGroup decor = (ViewGroup) live.getWindow().getDecorView();
        int layers = decor.getChildCount();
        click(live, R.id.click_like_iv);
        elapse(Duration.ofSeconds(1));
        assertEquals("the flying heart's layer goes when it lands", layers, decor.getChildCount());
        LMLiveMessageBean like = payload(members.get(0).receivedCustomMessages().get(0));
        assertEquals("0", like.getMsgType());
        assertEquals("觉得很赞", like.getContent());
        assertEquals("981", text(live, R.id.end_good_tv));
        assertTrue(commentLines(live).contains("Mia 觉得很赞"));
    }

    @Test
    public void l5_replyAndCommentInTheChat() {
        LMLiveDetailsActivity live = watchOnAir();
        say(members.get(0), "2", "1004", "老王", "欢迎欢迎");
        waitFor("the anchor's comment", () -> commentLines(live).contains("老王 欢迎欢迎"));
        assertEquals("403", text(live, R.id.end_comment_tv));
        ListView comments = live.findViewById(R.id.comments_lv);
        comments.getChildAt(comments.getChildCount() - 1).performClick();
        assertTrue(visible(live, R.id.comments_input_ll));
        assertFalse(visible(live, R.id.other_ll));
        assertEquals("回复 老王 : ", text(live, R.id.input_et));

        type(live, R.id.input_et, text(live, R.id.input_et) + "谢谢");
        click(live, R.id.input_post);
        LMLiveMessageBean comment = payload(members.get(0).receivedCustomMessages().get(0));
        assertEquals("2", comment.getMsgType());
        assertEquals("回复 老王 : 谢谢", comment.getContent());
        assertEquals("Mia", comment.getUser_name());
        assertEquals("", text(live, R.id.input_et));
        assertEquals("404", text(live, R.id.end_comment_tv));
        assertTrue(commentLines(live).contains("Mia 回复 老王 : 谢谢"));
    }

    @Test
    public void l6_seeTheAudienceAndOpenACard() {
        LMLiveDetailsActivity live = watchOnAir();
        RecyclerView audience = audience(live);
        waitFor("the audience strip", () -> audience.getChildCount() == 1);
        click(live, R.id.open_fans_tv);
        assertFalse(visible(live, R.id.fans_hrv));
        click(live, R.id.open_fans_tv);
        assertTrue(visible(live, R.id.fans_hrv));

        EventBusHolder.getBus().register(this);
        audience.getChildAt(0).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertEquals("老王", ((TextView) card.findViewById(R.id.user_name)).getText().toString());
        card.findViewById(R.id.follow_tv).performClick();
        waitFor("the follow", () -> followEvents.size() == 1);
        assertEquals("1004", followEvents.get(0).getUrl());
        assertEquals("1", followEvents.get(0).getImageUrl());
        assertEquals("已关注", ((TextView) card.findViewById(R.id.follow_tv)).getText().toString());
        // The audience entry keeps the new state for the next card.
        card.findViewById(R.id.close_iv).performClick();
        audience.getChildAt(0).performClick();
        assertEquals("已关注", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.follow_tv)).getText().toString());
    }

    @Test
    public void l7_reportTheLive() {
        LMLiveDetailsActivity live = watchOnAir();
        click(live, R.id.reports_iv);
        Dialog reports = ShadowDialog.getLatestDialog();
        reports.findViewById(R.id.sexy_ll).performClick();
        assertFalse(reports.isShowing());
        waitFor("the report", () -> "举报成功".equals(lastToast()));
    }

    @Test
    public void l8_shareASnapshotOfTheLive() {
        LMLiveDetailsActivity live = watchOnAir();
        UMShareAPI.installPlatform(SHARE_MEDIA.WEIXIN, Collections.singletonMap("uid", "wx-mia"));
        click(live, R.id.share_iv);
        waitFor("the share sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.live_share_weixin) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.live_share_weixin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShareAction share = UMShareAPI.getRecordedShares().get(0);
        assertEquals("王者五排上分", share.getTitle());
        assertEquals("老王，正在LOOKME直播，等你来哦!", share.getText());
        assertTrue(share.getTargetUrl(), share.getTargetUrl().matches("http://images\\.example/pages/share\\.html\\?live=2002&image=http://images\\.example/.+"));
        assertEquals("分享成功", lastToast());
        assertEquals("3", payload(members.get(0).receivedCustomMessages().get(0)).getMsgType());
        assertEquals("23", text(live, R.id.end_share_tv));
    }

    @Test
    public void l8_shareAnEndedLive() {
        logIn("13800000003", "lookme123");
        UMShareAPI.installPlatform(SHARE_MEDIA.SINA, Collections.singletonMap("uid", "5566003"));
        LMLiveDetailsActivity live = watch("2003");
        waitFor("the end card", () -> visible(live, R.id.end_rl));
        click(live, R.id.end_share_ll);
        ShadowDialog.getLatestDialog().findViewById(R.id.home_share_sina).performClick();
        ShareAction share = UMShareAPI.getRecordedShares().get(0);
        assertEquals("小鹿，在LOOKME发布了直播，等你来哦!", share.getText());
        assertEquals("http://images.example/pages/share.html?live=2003", share.getTargetUrl());
    }

    @Test
    public void roomMessagesCountByType() {
        LMLiveDetailsActivity live = watchOnAir();
        RemoteMember anchor = members.get(0);
        say(anchor, "0", "1004", "老王", "觉得很赞");
        say(anchor, "1", "1004", "老王", null);
        say(anchor, "2", "1004", "老王", "大家好");
        say(anchor, "3", "1004", "老王", null);
        waitFor("the share", () -> text(live, R.id.end_share_tv).equals("23"));
        assertEquals("981", text(live, R.id.end_good_tv));
        assertEquals("32", text(live, R.id.end_gift_tv));
        assertEquals("403", text(live, R.id.end_comment_tv));
        assertTrue(visible(live, R.id.gift_ll));
        assertEquals("老王", text(live, R.id.gift_user_name));
        assertEquals(List.of("老王 觉得很赞", "老王 大家好"), commentLines(live));
    }

    // ---- helpers ----

    /** Logs in as Mia unless someone is logged in, puts 老王 on air in 2002 and watches it. */
    private LMLiveDetailsActivity watchOnAir() {
        if (app.helper.UserStore.getUser(0) == null) {
            logIn("13800000003", "lookme123");
        }
        RemoteMember anchor = ZegoEngineStandIn.join(2002, "1004", "老王");
        members.add(anchor);
        anchor.publish("王者五排上分");
        LMLiveDetailsActivity live = watch("2002");
        waitFor("the stream", () -> visible(live, R.id.operation_ll));
        return live;
    }

    /** Opens a live the way the home feed does. */
    private LMLiveDetailsActivity watch(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LMLiveDetailsActivity.class).putExtra("id", id);
        ActivityController<LMLiveDetailsActivity> screen = Robolectric.buildActivity(LMLiveDetailsActivity.class, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    static boolean visible(android.app.Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static RecyclerView audience(android.app.Activity activity) {
        return activity.findViewById(R.id.fans_hrv);
    }

    /** The chat lines as shown: "name content". */
    static List<String> commentLines(android.app.Activity activity) {
        ListView list = activity.findViewById(R.id.comments_lv);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            lines.add(((TextView) row.findViewById(R.id.name)).getText() + " " + ((TextView) row.findViewById(R.id.content)).getText());
        }
        return lines;
    }

    /** A room message from another member, as the app sends it. */
    static void say(RemoteMember member, String type, String userId, String name, String content) {
        LMLiveMessageBean bean = new LMLiveMessageBean();
        bean.setMsgType(type);
        bean.setCount("1");
        bean.setUser_id(userId);
        bean.setUser_name(name);
        bean.setContent(content);
        Map<String, Object> message = new HashMap<>();
        message.put("SYNC_COUNT_" + type, 1);
        message.put("CUSTOM_DATA", new Gson().toJson(bean).getBytes(StandardCharsets.UTF_8));
        member.sendCustomMessage(message);
    }

    static LMLiveMessageBean payload(Map<String, Object> message) {
        return new Gson().fromJson(new String((byte[]) message.get("CUSTOM_DATA"), StandardCharsets.UTF_8), LMLiveMessageBean.class);
    }
}
