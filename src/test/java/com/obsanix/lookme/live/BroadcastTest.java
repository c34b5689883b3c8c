/*
 * Covers the host's side of a live broadcast: setting up and publishing a live, the running room
 * with a remote viewer, replies, camera controls, a viewer's card, and ending the live. Most tests
 * begin with host(), which creates the live on the server and opens the room activity with the
 * created bean as its extra. viewer() then joins a remote member through ZegoEngineStandIn, and
 * say sends that member's messages into the room. Every room controller and member goes into the
 * lists kept by LiveRoomTest, which releases them after each test. Results are read back from the
 * screen, the server or the event bus.
 */
package com.obsanix.lookme.live;

import static com.obsanix.lookme.live.LiveWatchTest.audience;
import static com.obsanix.lookme.live.LiveWatchTest.commentLines;
import static com.obsanix.lookme.live.LiveWatchTest.payload;
import static com.obsanix.lookme.live.LiveWatchTest.say;
import static com.obsanix.lookme.live.LiveWatchTest.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.R;
import com.obsanix.lookme.components.activity.common.LMSelectAlbumActivity;
import com.obsanix.lookme.components.activity.showlive.LMShowLiveActivity;
import com.obsanix.lookme.components.activity.showlive.LMShowLiveDetailsActivity;
import com.obsanix.lookme.model.bean.LMCreateLivesBean;
import com.obsanix.lookme.model.bean.ReturnCode;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zego.zegoavkit.ZegoEngineStandIn;
import com.zego.zegoavkit.ZegoEngineStandIn.RemoteMember;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import app.event.EventBusHolder;
import app.event.ValueBean;
import app.helper.UserStore;

/** B1–B6: 13800000003 (Mia, 1003) broadcasts; 阿杰 (1002) watches. */
public class BroadcastTest extends LiveRoomTest {
    @Test
    public void b1_setUpAndPublishALive() throws Exception {
        logIn("13800000003", "lookme123");
        // As the main screen's centre button opens it.
        LMShowLiveActivity show = start(LMShowLiveActivity.class, new Intent(RuntimeEnvironment.getApplication(), LMShowLiveActivity.class));
        ViewGroup tags = show.findViewById(R.id.id_flowlayout);
        waitFor("the tags", () -> visible(show, R.id.root_view));
        assertEquals("音乐", ((CheckBox) tags.getChildAt(0)).getText().toString());
        type(show, R.id.show_title_et, "午后吉他");
        // The second tag is chosen so the created live can be checked for a tag other than the
        // default first one.
        tags.getChildAt(1).performClick();
        click(show, R.id.show_live_select_cover);
        ShadowDialog.getLatestDialog().findViewById(R.id.select_album).performClick();
        Intent album = shadowOf(show).getNextStartedActivity();
        assertEquals(LMSelectAlbumActivity.class.getName(), album.getComponent().getClassName());
        // The cover view's laid-out height is passed to the album screen; it must be above zero,
        // which shows that layout ran before the tap.
        int height = show.findViewById(R.id.show_live_select_cover).getHeight();
        assertTrue(height > 0);
        assertEquals(height, album.getIntExtra("height", -1));
        // The crop result arrives as a bus event, and idling the main looper delivers it before
        // the cover view is checked.
        EventBusHolder.getBus().post(cover());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(visible(show, R.id.show_live_cover));

        click(show, R.id.release_live);
        // Publishing starts the room and finishes the setup screen, so the room is built here from
        // the started Intent.
        Intent started = opened(show, LMShowLiveDetailsActivity.class);
        assertTrue(show.isFinishing());
        LMShowLiveDetailsActivity room = open(started);
        waitFor("the stream", () -> visible(room, R.id.operation_ll));
        String id = ((LMCreateLivesBean) room.getIntent().getSerializableExtra("live_details_bean")).getId();
        // The live is read back from the server: the typed title, status "1", the second tag's
        // name, and a cover URL on the image host instead of the local file path.
        LMCreateLivesBean created = live(id);
        assertEquals("午后吉他", created.getTitle());
        assertEquals("1", created.getStatus());
        assertEquals("舞蹈", created.getTags().get(0).getName());
        assertTrue(created.getCover_pic(), created.getCover_pic().startsWith("http://images.example/"));
    }

    @Test
    public void b1_publishChecksStopInOrder() throws Exception {
        logIn("13800000003", "lookme123");
        LMShowLiveActivity show = start(LMShowLiveActivity.class);
        waitFor("the tags", () -> visible(show, R.id.root_view));
        click(show, R.id.release_live);
        // Each press stops at the first check that fails, in order: title, then picture, then tag.
        assertEquals("请填写标题", lastToast());
        // A title padded with spaces still passes the title check, since the next toast is about
        // the picture.
        type(show, R.id.show_title_et, "  午后吉他 ");
        click(show, R.id.release_live);
        assertEquals("请上传图片", lastToast());
        EventBusHolder.getBus().post(cover());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(show, R.id.release_live);
        assertEquals("请选择标签", lastToast());

        ViewGroup tags = show.findViewById(R.id.id_flowlayout);
        // Tags allow one choice: with the first checked, tapping the second shows a toast and
        // leaves only the first checked.
        tags.getChildAt(0).performClick();
        tags.getChildAt(1).performClick();
        assertEquals("只能选择一个标签", lastToast());
        assertTrue(((CheckBox) tags.getChildAt(0)).isChecked());
        assertFalse(((CheckBox) tags.getChildAt(1)).isChecked());

        // The cropped picture is gone before publishing: the upload fails.
        new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png").delete();
        click(show, R.id.release_live);
        waitFor("the failure", () -> "发布失败".equals(lastToast()));
        // After the failure toast no room has been opened.
        assertNull(shadowOf(show).getNextStartedActivity());
    }

    @Test
    public void b2_broadcastAndSeeTheRoom() {
        LMShowLiveDetailsActivity room = host();
        assertEquals("Mia", text(room, R.id.name_tv));
        assertEquals("#音乐", text(room, R.id.tags_tv));
        // The duration starts at zero when the room opens.
        assertEquals("00:00:00", text(room, R.id.time_tv));
        // The host's clock is the wall clock; its label ticks each second.
        sleep(1100);
        // The real sleep moves the wall clock past a second, and elapsing the scheduler then runs
        // the tick that redraws the label, so any second from 1 to 9 is accepted.
        elapse(Duration.ofSeconds(1));
        assertTrue(text(room, R.id.time_tv).matches("00:00:0[1-9]"));
        waitFor("my coins", () -> text(room, R.id.star_money_tv).equals("星币:8800"));

        // A joining viewer raises the view count to 1 and the open_fans count to 2, and adds a
        // join line to the comments.
        RemoteMember viewer = viewer(room);
        assertEquals("1", text(room, R.id.view_tv));
        assertEquals("2", text(room, R.id.open_fans_tv));
        assertEquals(List.of("阿杰 来了"), commentLines(room));
        waitFor("the audience strip", () -> audience(room).getAdapter().getItemCount() == 1);

        // Each of the four message types raises exactly one end-screen counter. Only type 2 counts
        // as a comment, yet type 0's text also shows as a comment line; types 1 and 3 carry no
        // text.
        say(viewer, "0", "1002", "阿杰", "觉得很赞");
        say(viewer, "1", "1002", "阿杰", null);
        say(viewer, "2", "1002", "阿杰", "好听");
        say(viewer, "3", "1002", "阿杰", null);
        waitFor("the share", () -> text(room, R.id.end_share_tv).equals("1"));
        assertEquals("1", text(room, R.id.end_good_tv));
        assertEquals("1", text(room, R.id.end_gift_tv));
        assertEquals("1", text(room, R.id.end_comment_tv));
        // One of the messages is a gift, which shows a banner naming the sender; the banner hides
        // again after 3 seconds.
        assertTrue(visible(room, R.id.gift_ll));
        assertEquals("阿杰", text(room, R.id.gift_user_name));
        assertEquals(List.of("阿杰 来了", "阿杰 觉得很赞", "阿杰 好听"), commentLines(room));
        elapse(Duration.ofSeconds(3));
        assertFalse(visible(room, R.id.gift_ll));

        // After the viewer leaves, open_fans drops back to 1 and the audience strip empties.
        viewer.leave();
        waitFor("the viewer to leave", () -> text(room, R.id.open_fans_tv).equals("1"));
        waitFor("the audience strip", () -> audience(room).getAdapter().getItemCount() == 0);
    }

    @Test
    public void b3_replyAndCommentAsHost() {
        LMShowLiveDetailsActivity room = host();
        RemoteMember viewer = viewer(room);
        say(viewer, "2", "1002", "阿杰", "主播好");
        waitFor("the comment", () -> commentLines(room).contains("阿杰 主播好"));
        ListView comments = room.findViewById(R.id.comments_lv);
        // Tapping the last comment row, which is the viewer's, fills the input with a reply prefix
        // naming that viewer.
        comments.getChildAt(comments.getChildCount() - 1).performClick();
        assertEquals("回复 阿杰 : ", text(room, R.id.input_et));
        type(room, R.id.input_et, text(room, R.id.input_et) + "你好");
        click(room, R.id.input_post);
        // The reply reaches the viewer as a custom message that carries the full text and the
        // host's name.
        assertEquals("回复 阿杰 : 你好", payload(viewer.receivedCustomMessages().get(0)).getContent());
        assertEquals("Mia", payload(viewer.receivedCustomMessages().get(0)).getUser_name());
        // The comment counter includes the host's own comment: one from the viewer plus this one
        // make 2.
        assertEquals("2", text(room, R.id.end_comment_tv));
        assertTrue(commentLines(room).contains("Mia 回复 阿杰 : 你好"));
    }

    @Test
    public void b4_torchAndCameraSwitch() {
        LMShowLiveDetailsActivity room = host();
        // Torch and camera state are looked up by the host's user id, 1003; the torch toggles on
        // each tap, and the camera starts as the front one.
        assertFalse(ZegoEngineStandIn.isTorchOn("1003"));
        click(room, R.id.open_flashlight_iv);
        assertTrue(ZegoEngineStandIn.isTorchOn("1003"));
        click(room, R.id.open_flashlight_iv);
        assertFalse(ZegoEngineStandIn.isTorchOn("1003"));
        assertTrue(ZegoEngineStandIn.isFrontCamera("1003"));
        click(room, R.id.change_camera_iv);
        assertFalse(ZegoEngineStandIn.isFrontCamera("1003"));
    }

    @Test
    public void b5_aViewersCardAsHost() {
        LMShowLiveDetailsActivity room = host();
        viewer(room);
        RecyclerView audience = audience(room);
        waitFor("the audience strip", () -> audience.getChildCount() == 1);
        // Registering this test on the bus lets onEvent collect the follow events that the card
        // posts.
        EventBusHolder.getBus().register(this);
        audience.getChildAt(0).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("阿杰", ((TextView) card.findViewById(R.id.user_name)).getText().toString());
        card.findViewById(R.id.user_image).performClick();
        // On the host's side, tapping the viewer's avatar opens no screen.
        assertNull(shadowOf(room).getNextStartedActivity());
        card.findViewById(R.id.follow_tv).performClick();
        waitFor("the follow", () -> followEvents.size() == 1);
        // The follow event carries the viewer's id in url and "3" in imageUrl, and the button then
        // shows the mutual-follow text.
        assertEquals("1002", followEvents.get(0).getUrl());
        assertEquals("3", followEvents.get(0).getImageUrl());
        assertEquals("相互关注", ((TextView) card.findViewById(R.id.follow_tv)).getText().toString());
    }

    @Test
    public void b6_endTheLiveAndShareIt() {
        LMShowLiveDetailsActivity room = host();
        RemoteMember viewer = viewer(room);
        // Stopping replaces the operation panel with the end panel and freezes the duration shown
        // there.
        click(room, R.id.stop_iv);
        assertTrue(visible(room, R.id.end_rl));
        assertFalse(visible(room, R.id.operation_ll));
        String time = text(room, R.id.end_time_tv);
        // A real sleep plus elapsed scheduler time would move a running clock, so an unchanged end
        // time shows it has stopped.
        sleep(1100);
        elapse(Duration.ofSeconds(2));
        assertEquals(time, text(room, R.id.end_time_tv));
        // Out of the room: the viewer's comment no longer reaches the host.
        say(viewer, "2", "1002", "阿杰", "还在吗");
        // Idling lets any delivered message be handled; the comment counter must still read 0.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("0", text(room, R.id.end_comment_tv));

        // A WeChat Moments account is installed so the share can go through and its text is
        // recorded.
        UMShareAPI.installPlatform(SHARE_MEDIA.WEIXIN_CIRCLE, Collections.singletonMap("uid", "wx-mia"));
        click(room, R.id.end_share_ll);
        ShadowDialog.getLatestDialog().findViewById(R.id.home_share_weixinpyq).performClick();
        // The recorded share text names the host.
        assertEquals("我是Mia，我在LOOKME发布了直播，等你来哦!", UMShareAPI.getRecordedShares().get(0).getText());
        click(room, R.id.end_close_iv);
        assertTrue(room.isFinishing());
    }

    // ---- helpers ----

    private static void sleep(long millis) {
        // Blocks the test thread for real time. The checked InterruptedException is rethrown as an
        // AssertionError, so callers need no throws clause and an interrupted wait fails the test.
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Mia's new live, created on the server, and its host room opened as the publish screen opens it. */
    private LMShowLiveDetailsActivity host() {
        // Creates the live directly through the server API instead of the setup screen, with tag
        // id 1 wrapped in a JSON object and URL-encoded; b2 shows this tag as #音乐.
        String token = logIn("13800000003", "lookme123").getToken();
        String reply = post("lives", "token=" + token + "&title=" + encode("周末弹唱") + "&cover_pic=/seed/cover-1.png&tag_ids="
                + encode("{\"tag_ids\":[\"1\"]}"));
        // The parsed bean goes into the live_details_bean extra, the same key that b1's room and
        // viewer() read.
        return open(new Intent(RuntimeEnvironment.getApplication(), LMShowLiveDetailsActivity.class)
                .putExtra("live_details_bean", parseLive(reply)));
    }

    private LMShowLiveDetailsActivity open(Intent intent) {
        // setup() runs the room through resume, and the controller is added to screens so
        // LiveRoomTest's teardown pauses, stops and destroys it after the test.
        ActivityController<LMShowLiveDetailsActivity> screen = Robolectric.buildActivity(LMShowLiveDetailsActivity.class, intent).setup();
        screens.add(screen);
        LMShowLiveDetailsActivity room = screen.get();
        // Returns only once the operation panel shows, so callers start with the stream running.
        waitFor("the stream", () -> visible(room, R.id.operation_ll));
        return room;
    }

    private RemoteMember viewer(LMShowLiveDetailsActivity room) {
        // The room id is the bean's id parsed as an int; an id that is not a number throws
        // NumberFormatException here.
        int id = Integer.parseInt(((LMCreateLivesBean) room.getIntent().getSerializableExtra("live_details_bean")).getId());
        // User 1002 joins the same room, and the member is recorded so it leaves after the test.
        RemoteMember viewer = ZegoEngineStandIn.join(id, "1002", "阿杰");
        members.add(viewer);
        // The join counts as done once the host's comments show the join line.
        waitFor("the viewer", () -> commentLines(room).contains("阿杰 来了"));
        return viewer;
    }

    private LMCreateLivesBean live(String id) {
        // Reads the live back using the token that UserStore holds at index 0.
        return parseLive(post("lives/" + id, "token=" + UserStore.getUser(0).getToken()));
    }

    private static LMCreateLivesBean parseLive(String reply) {
        // The date pattern is the one Gson applies to any Date fields in the reply, and the
        // TypeToken keeps the generic ReturnCode type. Returns the data part of the reply.
        ReturnCode<LMCreateLivesBean> code = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
                .fromJson(reply, new TypeToken<ReturnCode<LMCreateLivesBean>>() { }.getType());
        return code.getData();
    }

    /** The photo job's result: a cropped picture's path on the bus. */
    private static ValueBean cover() throws Exception {
        // Always the same file in the cache dir, which b1_publishChecksStopInOrder deletes to make
        // the upload fail.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        // A small 32×18 bitmap is written as a PNG, so the path holds a real image file.
        Bitmap bitmap = Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The bus carries only the file's path, wrapped in a ValueBean.
        ValueBean value = new ValueBean();
        value.setValue(file.getPath());
        return value;
    }
}
