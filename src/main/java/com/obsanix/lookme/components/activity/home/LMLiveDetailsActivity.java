/*
 * Runs the viewer side of a live broadcast. loadLiveDetail shows a loading state and asks
 * LookMeApi.getLive for the live record, whose result goes to CreateLiveCallback. refreshLiveState
 * then either joins the room, with a duration ticker, or shows the end-of-live summary card. Likes
 * and comments are serialized to JSON and sent through LiveRoomController.sendCustomMessage,
 * counted locally, appended to liveMessages and announced to messageHandler. Playback
 * (isPlaying/playHandle), the timer (timerRunnable), open dialogs and the headset receiver are
 * torn down by the same steps in onNewIntent, onDestroy and showEndCard, so a change to one
 * teardown usually belongs in all three.
 */
package com.obsanix.lookme.components.activity.home;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.activity.user.LMUserInfoGuestActivity;
import com.obsanix.lookme.components.base.BaseActivity;
import com.obsanix.lookme.components.broadcast.LMHeadSetReceiver;
import com.obsanix.lookme.model.bean.LMCreateLivesBean;
import com.obsanix.lookme.model.bean.LMLiveMessageBean;
import com.obsanix.lookme.model.bean.LMLiveUserBean;
import com.obsanix.lookme.model.bean.LMLoginUserBean;
import com.obsanix.lookme.model.bean.LMShareBean;
import com.obsanix.lookme.utils.FileUtil;
import com.obsanix.lookme.utils.ImageUtil;
import com.obsanix.lookme.utils.KeyboardUtils;
import com.obsanix.lookme.widget.gifview.LoadingGifImageView;
import com.obsanix.lookme.widget.other.HorizontalRecyclerView;
import com.obsanix.lookme.widget.other.KeyBordFrameLayoutView;
import com.obsanix.lookme.widget.other.StrokeTextView;
import com.obsanix.lookme.widget.other.SurfaceViewFrameLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.upyun.block.api.utils.i_2;
import com.zego.zegoavkit.ZegoUser;

import app.home.LiveMessageAdapter;
import app.home.LiveUserAdapter;
import api.LookMeApi;
import app.dialog.LiveGiftDialog;
import app.dialog.LiveReportsDialog;
import app.dialog.LiveShareDialog;
import app.dialog.ShareDialog;
import app.dialog.UserCardDialog;
import app.event.EventBusHolder;
import app.event.ShareInfo;
import app.helper.ImageOptions;
import app.helper.LiveRoomController;
import app.helper.LiveUtils;
import app.helper.UserStore;
import listener.HeadsetListener;
import app.ui.image.IndexListener;
import app.ui.image.LiveCommentListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as click handler, keyboard-state listener, headset listener, comment-name listener and
 * audience-index listener; all of these callbacks are wired to this activity in onCreate and
 * bindClickListeners.
 */
public class LMLiveDetailsActivity extends BaseActivity implements View.OnClickListener,
        HeadsetListener, LiveCommentListener, IndexListener, KeyBordFrameLayoutView.KeyBordStateListener {
    private KeyBordFrameLayoutView keyBordLayout;
    SurfaceViewFrameLayout liveViewLayout;
    LinearLayout operationLayout;
    RelativeLayout loadingView;
    RelativeLayout endLayout;
    private TextView endReplayText;
    private LinearLayout commentsInputLayout;
    LoadingGifImageView progressBar;
    ImageView loadingClose;
    LinearLayout tryNetLayout;
    private SurfaceView liveView;
    private ImageView endCloseImage;
    private LinearLayout endShareLayout;
    TextView endViewText, endTimeText, endGoodText, endCommentText, endShareText, endGiftText;
    private LinearLayout endCardTopLayout;
    private ImageView endIconImage;
    private TextView endNameText;
    private TextView endTagsText;
    private LinearLayout endFollowStatusLayout;
    private TextView endFollowStatusText;
    private RelativeLayout userLayout;
    private LinearLayout cardTopLayout;
    private ImageView iconImage;
    private TextView nameText;
    private TextView tagsText;
    private ImageView reportsImage;
    private LinearLayout followStatusLayout;
    private TextView followStatusText;
    private LinearLayout detailsLayout;
    TextView viewText, timeText;
    private LinearLayout fansLayout;
    TextView openFansText;
    private HorizontalRecyclerView fansRecyclerView;
    private LinearLayout starMoneyLayout;
    TextView starMoneyText;
    LinearLayout giftLayout;
    private ImageView giftUserIcon;
    private TextView giftUserName;
    private ImageView giftPic;
    private StrokeTextView giftCountText;
    ListView commentsListView;
    LinearLayout otherLayout;
    private ImageView postCommentImage;
    private ImageView shareImage;
    private ImageView giveGiftImage;
    ImageView clickLikeImage;
    private ImageView stopImage;
    private EditText inputEdit;
    private TextView inputPost;
    LiveGiftDialog liveGiftDialog;
    private UserCardDialog userCardDialog;
    private LiveShareDialog liveShareDialog;
    private ShareDialog shareDialog;
    private LiveReportsDialog liveReportsDialog;
    LiveMessageAdapter messageAdapter;
    LiveUserAdapter userAdapter;
    private LMHeadSetReceiver headSetReceiver;
    private LinearLayoutManager layoutManager;
    LMLoginUserBean loginUser;
    /**
     * Id of the live being watched, read from the "id" extra in onCreate and again in onNewIntent,
     * and sent to getLive by loadLiveDetail.
     */
    private String liveId;
    /**
     * Live record that most handlers read from (anchor, counters, status, share and replay URLs);
     * it is not assigned in this class, so it must be filled before those handlers run.
     */
    LMCreateLivesBean liveBean;
    LiveRoomController roomController;
    /**
     * Handle passed to stopPlayback; it is reset to 0 whenever isPlaying is cleared, and the two
     * are always changed together.
     */
    long playHandle;
    Handler timerHandler;
    Runnable timerRunnable;
    /**
     * Server begin and current timestamps in milliseconds, copied in startPlayTimer for the
     * duration ticker and zeroed in onNewIntent.
     */
    long beginTime = 0;
    long currentTime = 0;
    boolean isPlaying = false;
    Handler giftHandler;
    /**
     * Pending task that ends the gift banner; it is kept so a new gift can cancel the old delay
     * before scheduling its own.
     */
    Runnable giftHideRunnable;
    /**
     * The three lists are created once in onCreate and only cleared afterwards, so adapters that
     * were handed these lists keep seeing the same objects.
     */
    ArrayList<ZegoUser> zegoUsers;
    ArrayList<LMLiveUserBean> liveUsers;
    ArrayList<LMLiveMessageBean> liveMessages;
    /**
     * Listener handed to joinReplayRoom for room events; it is created with the field
     * initializers, before onCreate runs.
     */
    private LiveRoomController.LiveRoomListener liveRoomListener = new LiveRoomEventListener(this);
    /**
     * Receives the what codes 7, 13 and 16 posted by the like and comment paths in onClick, so
     * view updates run on the handler's thread after the local counters and list have changed.
     */
    Handler messageHandler = new LiveDetailsHandler(this);
    Runnable hideLiveViewTask = new HideLiveViewTask(this);
    /**
     * Run directly, not posted, by showGiftBanner.
     */
    private Runnable showLiveViewTask = new ShowLiveViewTask(this);

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles a new live opened while this activity already exists. The old session is reset
        // in place: counters, lists and adapters are cleared first, then playback, the ticker, the
        // headset receiver and the keyboard are released, and only then is the new detail loaded.
        super.onNewIntent(intent);
        liveId = intent.getStringExtra("id");
        beginTime = 0;
        currentTime = 0;
        zegoUsers.clear();
        liveUsers.clear();
        liveMessages.clear();
        // The cleared lists are handed to the adapters again before notifying them, so both views
        // show empty at once.
        userAdapter.setUsers(liveUsers);
        userAdapter.notifyDataSetChanged();
        messageAdapter.setMessages(liveMessages);
        messageAdapter.notifyDataSetChanged();
        // Playback must be stopped before loadLiveDetail, otherwise the old handle would be
        // overwritten and that stream could no longer be stopped.
        if (isPlaying) {
            roomController.stopPlayback(playHandle);
            playHandle = 0;
            isPlaying = false;
        }
        if (timerRunnable != null) {
            timerHandler.removeCallbacks(timerRunnable);
            timerRunnable = null;
        }
        unregisterHeadsetReceiver();
        KeyboardUtils.hideKeyboardFromToken(inputEdit.getWindowToken(), this);
        // Depends on onCreate having created the lists, adapters and handlers used above.
        loadLiveDetail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: views must be bound before listeners and adapters use them, and
        // loginUser and liveId must be set before loadLiveDetail reads the token and id.
        super.onCreate(savedInstanceState);
        LMApplication.addActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Keeps the screen on while the stream plays; portrait is locked on the line above.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.lm_live_details_layout);
        bindViews();
        bindClickListeners();
        layoutManager = new LinearLayoutManager(LMLiveDetailsActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The user adapter reports the tapped audience index back through onIndexChanged.
        userAdapter = new LiveUserAdapter(this);
        userAdapter.setListener(this);
        fansRecyclerView.setLayoutManager(layoutManager);
        fansRecyclerView.setAdapter(userAdapter);
        // The message adapter gets this activity as its listener too, and a tapped commenter name
        // comes back in onUserClicked.
        messageAdapter = new LiveMessageAdapter(this, this);
        commentsListView.setAdapter(messageAdapter);
        // Index 0 is passed to UserStore as the slot of the signed-in user; its token is used by
        // every API call in this class.
        loginUser = UserStore.getUser(0);
        liveId = this.getIntent().getStringExtra("id");
        roomController = new LiveRoomController(this);
        timerHandler = new Handler();
        giftHandler = new Handler();
        zegoUsers = new ArrayList<>();
        liveUsers = new ArrayList<>();
        liveMessages = new ArrayList<>();
        // The window token may still be unavailable this early; the call only makes sure no
        // keyboard is open when the page appears.
        KeyboardUtils.hideKeyboardFromToken(inputEdit.getWindowToken(), this);
        loadLiveDetail();
    }

    /**
     * Registers this activity as the click handler for every control that onClick switches on,
     * plus the keyboard-state listener; a new button also needs a case in onClick.
     */
    private void bindClickListeners() {
        followStatusLayout.setOnClickListener(this);
        endFollowStatusLayout.setOnClickListener(this);
        endCloseImage.setOnClickListener(this);
        endShareLayout.setOnClickListener(this);
        giveGiftImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        stopImage.setOnClickListener(this);
        openFansText.setOnClickListener(this);
        postCommentImage.setOnClickListener(this);
        keyBordLayout.setKeyBordStateListener(this);
        inputPost.setOnClickListener(this);
        endReplayText.setOnClickListener(this);
        tryNetLayout.setOnClickListener(this);
        endIconImage.setOnClickListener(this);
        iconImage.setOnClickListener(this);
        loadingClose.setOnClickListener(this);
        reportsImage.setOnClickListener(this);
        clickLikeImage.setOnClickListener(this);
    }

    /**
     * Caches every view that the class touches; it must run right after setContentView, before any
     * listener or adapter setup.
     */
    private void bindViews() {
        endCardTopLayout = (LinearLayout) findViewById(R.id.end_card_top_ll);
        cardTopLayout = (LinearLayout) findViewById(R.id.card_top_ll);
        reportsImage = (ImageView) findViewById(R.id.reports_iv);
        loadingClose = (ImageView) findViewById(R.id.loading_close);
        endTagsText = (TextView) findViewById(R.id.end_tags_tv);
        endFollowStatusLayout = (LinearLayout) findViewById(R.id.end_follow_status_ll);
        endFollowStatusText = (TextView) findViewById(R.id.end_follow_status_tv);
        endNameText = (TextView) findViewById(R.id.end_name_tv);
        endIconImage = (ImageView) findViewById(R.id.end_icon_iv);
        endReplayText = (TextView) findViewById(R.id.end_replay_tv);
        liveViewLayout = (SurfaceViewFrameLayout) findViewById(R.id.live_view_sfl);
        tryNetLayout = (LinearLayout) findViewById(R.id.try_net);
        progressBar = (LoadingGifImageView) findViewById(R.id.progressbar);
        loadingView = (RelativeLayout) findViewById(R.id.loading_view);
        liveView = (SurfaceView) findViewById(R.id.live_view);
        endLayout = (RelativeLayout) findViewById(R.id.end_rl);
        endCloseImage = (ImageView) findViewById(R.id.end_close_iv);
        endShareLayout = (LinearLayout) findViewById(R.id.end_share_ll);
        endViewText = (TextView) findViewById(R.id.end_view_tv);
        endTimeText = (TextView) findViewById(R.id.end_time_tv);
        endGoodText = (TextView) findViewById(R.id.end_good_tv);
        endCommentText = (TextView) findViewById(R.id.end_comment_tv);
        endShareText = (TextView) findViewById(R.id.end_share_tv);
        endGiftText = (TextView) findViewById(R.id.end_gift_tv);
        iconImage = (ImageView) findViewById(R.id.icon_iv);
        nameText = (TextView) findViewById(R.id.name_tv);
        tagsText = (TextView) findViewById(R.id.tags_tv);
        followStatusLayout = (LinearLayout) findViewById(R.id.follow_status_ll);
        followStatusText = (TextView) findViewById(R.id.follow_status_tv);
        starMoneyText = (TextView) findViewById(R.id.star_money_tv);
        shareImage = (ImageView) findViewById(R.id.share_iv);
        giveGiftImage = (ImageView) findViewById(R.id.give_gift_iv);
        clickLikeImage = (ImageView) findViewById(R.id.click_like_iv);
        keyBordLayout = (KeyBordFrameLayoutView) findViewById(R.id.live_kbfl);
        operationLayout = (LinearLayout) findViewById(R.id.operation_ll);
        userLayout = (RelativeLayout) findViewById(R.id.user_rl);
        detailsLayout = (LinearLayout) findViewById(R.id.details_ll);
        viewText = (TextView) findViewById(R.id.view_tv);
        timeText = (TextView) findViewById(R.id.time_tv);
        fansLayout = (LinearLayout) findViewById(R.id.fans_ll);
        giftLayout = (LinearLayout) findViewById(R.id.gift_ll);
        giftUserIcon = (ImageView) findViewById(R.id.gift_user_icon);
        giftUserName = (TextView) findViewById(R.id.gift_user_name);
        giftPic = (ImageView) findViewById(R.id.gift_pic);
        giftCountText = (StrokeTextView) findViewById(R.id.gift_count_stv);
        otherLayout = (LinearLayout) findViewById(R.id.other_ll);
        postCommentImage = (ImageView) findViewById(R.id.post_comment_iv);
        stopImage = (ImageView) findViewById(R.id.stop_iv);
        commentsInputLayout = (LinearLayout) findViewById(R.id.comments_input_ll);
        inputEdit = (EditText) findViewById(R.id.input_et);
        openFansText = (TextView) findViewById(R.id.open_fans_tv);
        fansRecyclerView = (HorizontalRecyclerView) findViewById(R.id.fans_hrv);
        commentsListView = (ListView) findViewById(R.id.comments_lv);
        starMoneyLayout = (LinearLayout) findViewById(R.id.star_money_ll);
        inputPost = (TextView) findViewById(R.id.input_post);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Most branches read liveBean, so they depend on the live detail
        // having loaded.
        switch (v.getId()) {
            case R.id.try_net:
                // The retry layout reloads the whole detail, with the same loading-state reset as
                // the first load.
                loadLiveDetail();
                break;
            case R.id.loading_close:
                this.finish();
                break;
            case R.id.end_icon_iv:
                // Opens the guest profile only when the anchor is someone other than the signed-in
                // user; the avatar on the running card (icon_iv) below follows the same rule.
                if (!loginUser.getUser_info().getId().equals(liveBean.getUser().getId())) {
                    Intent intent = new Intent(this, LMUserInfoGuestActivity.class);
                    intent.putExtra("id", liveBean.getUser().getId());
                    this.startActivity(intent);
                }
                break;
            case R.id.end_follow_status_ll:
                // showLoading comes before the follow request; the loading state is left to
                // LiveFollowCallback.
                this.showLoading();
                this.followUser(liveBean.getUser().getId());
                break;
            case R.id.end_replay_tv:
                Intent intent = new Intent(LMLiveDetailsActivity.this, LMReplayLiveDetailsActivity.class);
                // The replay screen gets the whole live record and its replay URL; the button is
                // only made visible by showEndCard when that URL is non-empty.
                intent.putExtra("live_details_bean", liveBean);
                intent.putExtra("replay_url", liveBean.getReplay_url());
                LMLiveDetailsActivity.this.startActivity(intent);
                break;
            case R.id.end_close_iv:
                this.finish();
                break;
            case R.id.end_share_ll:
                LMShareBean shareBean = new LMShareBean();
                // Each share field falls back to "" when the live lacks it, so the share bean
                // never gets a null from an empty value.
                shareBean.setImage(new UMImage(this, TextUtils.isEmpty(liveBean.getCover_pic()) ? "" : liveBean.getCover_pic()));
                shareBean.setTitle(TextUtils.isEmpty(liveBean.getTitle()) ? "" : liveBean.getTitle());
                shareBean.setContent(liveBean.getUser().getName() + "，在LOOKME发布了直播，等你来哦!");
                shareBean.setTargetUrl(TextUtils.isEmpty(liveBean.getShareUrl()) ? "" : liveBean.getShareUrl());
                shareDialog = new ShareDialog(activity, R.style.ActionSheetDialogStyle, this, shareBean);
                shareDialog.show();
                // Gravity and width are set after show(), when the dialog window exists; the width
                // is forced to the full screen width, and the reports and gift dialogs use the
                // same steps.
                shareDialog.getWindow().setGravity(Gravity.BOTTOM);
                int screenW = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
                WindowManager.LayoutParams sparLP = shareDialog.getWindow().getAttributes();
                sparLP.width = screenW;
                shareDialog.getWindow().setAttributes(sparLP);
                break;
            case R.id.icon_iv:
                if (!loginUser.getUser_info().getId().equals(liveBean.getUser().getId())) {
                    Intent intent_user_info = new Intent(this, LMUserInfoGuestActivity.class);
                    intent_user_info.putExtra("id", liveBean.getUser().getId());
                    this.startActivity(intent_user_info);
                }
                break;
            case R.id.follow_status_ll:
                this.showLoading();
                this.followUser(liveBean.getUser().getId());
                break;
            case R.id.reports_iv:
                // The reports dialog gets the viewer's token, the anchor id and the live id, so
                // reports go out against this live.
                liveReportsDialog = new LiveReportsDialog(activity, R.style.ActionSheetDialogStyle, LMLiveDetailsActivity.this, loginUser.getToken(), liveBean.getUser().getId(), liveBean.getLive_id());
                liveReportsDialog.show();
                liveReportsDialog.getWindow().setGravity(Gravity.BOTTOM);
                int screenW2 = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
                WindowManager.LayoutParams sparLP2 = liveReportsDialog.getWindow().getAttributes();
                sparLP2.width = screenW2;
                liveReportsDialog.getWindow().setAttributes(sparLP2);
                break;
            case R.id.stop_iv:
                this.finish();
                break;
            case R.id.open_fans_tv:
                // Toggles the audience strip between visible and gone on each tap.
                if (fansRecyclerView.getVisibility() == View.VISIBLE) {
                    fansRecyclerView.setVisibility(View.GONE);
                } else {
                    fansRecyclerView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.post_comment_iv:
                // Swaps the overlay panels for the comment input and opens the keyboard;
                // onKeyBordStateChanged state 0 reverses it when the keyboard closes.
                if (commentsInputLayout.getVisibility() == View.GONE) {
                    userLayout.setVisibility(View.GONE);
                    detailsLayout.setVisibility(View.GONE);
                    fansLayout.setVisibility(View.GONE);
                    starMoneyLayout.setVisibility(View.GONE);
                    otherLayout.setVisibility(View.GONE);
                    commentsInputLayout.setVisibility(View.VISIBLE);
                    KeyboardUtils.showKeyboard(inputEdit);
                }
                break;
            case R.id.give_gift_iv:
                // Comments and the bottom bar are made invisible (space kept) while the gift
                // picker is open; the listener attached below handles the dialog's dismissal.
                commentsListView.setVisibility(View.INVISIBLE);
                otherLayout.setVisibility(View.INVISIBLE);
                // GiftSendCallback receives the outcome of sending a gift from this dialog.
                liveGiftDialog = new LiveGiftDialog(activity, R.style.LiveGiftDialogStyle, LMLiveDetailsActivity.this, loginUser.getToken(), liveBean.getUser().getId(), new GiftSendCallback(LMLiveDetailsActivity.this));
                liveGiftDialog.show();
                liveGiftDialog.getWindow().setGravity(Gravity.BOTTOM);
                int screenW3 = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
                WindowManager.LayoutParams sparLP3 = liveGiftDialog.getWindow().getAttributes();
                sparLP3.width = screenW3;
                liveGiftDialog.getWindow().setAttributes(sparLP3);
                liveGiftDialog.setOnDismissListener(new LiveDialogDismissListener(this));
                break;
            case R.id.share_iv:
                // Asks the room controller for a snapshot of the remote stream. A non-zero return
                // shows a failure toast at once; a zero return is treated as a request that
                // succeeded.
                int ret = roomController.takeRemoteSnapshot();
                if (ret != 0) {
                    Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.click_like_iv:
                // The like animation plays before the send, so it shows even when the send below
                // fails.
                LiveUtils.showLikeAnimation(clickLikeImage, this);
                LMLiveMessageBean message = new LMLiveMessageBean();
                // Message type "0" marks a like, and "2" marks a comment in the input_post branch;
                // the SYNC_COUNT_ key carries the same number.
                message.setMsgType("0");
                message.setCount("1");
                message.setUser_name(loginUser.getUser_info().getName());
                message.setUser_head_pic(loginUser.getUser_info().getHead_pic());
                message.setUser_id(loginUser.getUser_info().getId());
                message.setContent("觉得很赞");
                // The custom payload holds a counter entry and the message as UTF-8 JSON bytes
                // under CUSTOM_DATA. For a like the map is {SYNC_COUNT_0: 1, CUSTOM_DATA: bytes}.
                Map<String, Object> syncData0 = new HashMap<>();
                syncData0.put("SYNC_COUNT_" + 0, 1);
                Gson gson0 = new Gson();
                String json0 = gson0.toJson(message);
                try {
                    syncData0.put("CUSTOM_DATA", json0.getBytes("UTF-8"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                long sendCustomMsgRet0 = roomController.sendCustomMessage(syncData0);
                // Only a positive return counts as sent. The like count then goes up locally, for
                // example 41 thumb-ups become 42, what 16 is posted, the message is appended to
                // liveMessages and what 7 is posted.
                if (sendCustomMsgRet0 > 0) {
                    int thumbUpCount = liveBean.getThumb_ups() + 1;
                    liveBean.setThumb_ups(thumbUpCount);
                    Message m0 = new Message();
                    m0.what = 16;
                    messageHandler.sendMessage(m0);
                    liveMessages.add(message);
                    Message m1 = new Message();
                    m1.what = 7;
                    messageHandler.sendMessage(m1);
                }
                break;
            case R.id.input_post:
                // Input is trimmed, so text made only of spaces counts as empty: then nothing is
                // sent, the field is not cleared and the keyboard stays open.
                String edText = inputEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(edText)) {
                    LMLiveMessageBean message1 = new LMLiveMessageBean();
                    message1.setContent(edText);
                    message1.setMsgType("2");
                    message1.setCount("1");
                    message1.setUser_head_pic(loginUser.getUser_info().getHead_pic());
                    message1.setUser_id(loginUser.getUser_info().getId());
                    message1.setUser_name(loginUser.getUser_info().getName());
                    Map<String, Object> syncData2 = new HashMap<>();
                    syncData2.put("SYNC_COUNT_" + 2, 1);
                    Gson gson2 = new Gson();
                    String json2 = gson2.toJson(message1);
                    try {
                        syncData2.put("CUSTOM_DATA", json2.getBytes("UTF-8"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    long sendCustomMsgRet2 = roomController.sendCustomMessage(syncData2);
                    // On a positive send the comment count goes up by one, what 13 is posted, the
                    // message is appended and what 7 is posted; on failure only a toast is shown.
                    if (sendCustomMsgRet2 > 0) {
                        int c2 = liveBean.getComment_num() + 1;
                        liveBean.setComment_num(c2);
                        Message m2 = new Message();
                        m2.what = 13;
                        messageHandler.sendMessage(m2);
                        liveMessages.add(message1);
                        Message m3 = new Message();
                        m3.what = 7;
                        messageHandler.sendMessage(m3);
                    } else {
                        Toast.makeText(this, "发送失败", Toast.LENGTH_SHORT).show();
                    }
                    // The field is cleared and the keyboard hidden whether or not the send
                    // succeeded, so failed text is lost.
                    inputEdit.setText("");
                    KeyboardUtils.hideKeyboardFromToken(v.getWindowToken(), this);
                }
                break;
        }
    }

    @Override
    public void onKeyBordStateChanged(int state) {
        // Only state 0 is handled; any other state leaves the layout as it is.
        switch (state) {
            // Keyboard hidden: restore the regular overlay
            case 0:
                this.commentsInputLayout.setVisibility(View.GONE);
                this.otherLayout.setVisibility(View.VISIBLE);
                this.userLayout.setVisibility(View.VISIBLE);
                this.detailsLayout.setVisibility(View.VISIBLE);
                this.fansLayout.setVisibility(View.VISIBLE);
                this.starMoneyLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed; the page is left through its close buttons
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onIndexChanged(int index) {
        // Tapping one's own avatar in the audience strip does nothing. For anyone else, a user
        // card is built from that entry's cached profile and follow data.
        if (!liveUsers.get(index).getId().equals(loginUser.getUser_info().getId())) {
            // The dialog is only a local here, not stored in userCardDialog, so onDestroy and
            // showEndCard do not dismiss it; LiveActionRelay receives its actions.
            UserCardDialog dialog = new UserCardDialog(this, activity, R.style.DialogStyle,
                    new LiveActionRelay(this), liveUsers.get(index).getId(),
                    liveUsers.get(index).getHead_pic(), liveUsers.get(index).getId(), liveUsers.get(index).getName(),
                    liveUsers.get(index).getIntroduction(), liveUsers.get(index).getFollowers_count(),
                    liveUsers.get(index).getFollows_count(), liveUsers.get(index).getFollow_status(), loginUser.getToken(), true);
            dialog.show();
            Window card = dialog.getWindow();
            WindowManager.LayoutParams lp = card.getAttributes();
            // The card is anchored to the bottom and raised 150 pixels by the y offset.
            card.setGravity(Gravity.BOTTOM);
            lp.y = 150;
            card.setAttributes(lp);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from external share targets are forwarded to UMShareAPI so the share dialogs can
        // finish their flow.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so a drag or tap hides the keyboard once, on the first
        // touch outside the input area near inputPost.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.isTouchOutsideWithOffset(v, inputPost, ev)) {
                KeyboardUtils.hideKeyboardFromToken(v.getWindowToken(), this);
            }
        }
        // The event is always passed on, so views still get the touch that hid the keyboard.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Same teardown as onNewIntent and showEndCard, with every open dialog dismissed as well;
        // each field is nulled so a later pass skips it.
        super.onDestroy();
        LMApplication.removeActivity(this);
        if (userCardDialog != null) {
            userCardDialog.dismiss();
            userCardDialog = null;
        }
        if (liveShareDialog != null) {
            liveShareDialog.dismiss();
            liveShareDialog = null;
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        if (liveGiftDialog != null) {
            liveGiftDialog.dismiss();
            liveGiftDialog = null;
        }
        if (liveReportsDialog != null) {
            liveReportsDialog.dismiss();
            liveReportsDialog = null;
        }
        if (isPlaying) {
            roomController.stopPlayback(playHandle);
            playHandle = 0;
            isPlaying = false;
        }
        if (timerRunnable != null) {
            timerHandler.removeCallbacks(timerRunnable);
            timerRunnable = null;
        }
        unregisterHeadsetReceiver();
        KeyboardUtils.hideKeyboardFromToken(inputEdit.getWindowToken(), this);
    }

    /**
     * Refreshes the anchor card, then branches on the live status: a running live joins the room
     * and starts the ticker, any other status shows the end card with final statistics.
     */
    final void refreshLiveState() {
        this.bindAnchorInfo();
        // Status "1" means the live is still running
        if (liveBean.getStatus().equals("1")) {
            // Any earlier playback is stopped first, so a repeat refresh does not leave two
            // streams playing.
            if (isPlaying) {
                roomController.stopPlayback(playHandle);
                playHandle = 0;
                isPlaying = false;
            }
            // The id and token strings are parsed as ints; text that is not numeric throws
            // NumberFormatException here, before the timer starts.
            roomController.joinReplayRoom(Integer.parseInt(liveBean.getZego_id()), Integer.parseInt(liveBean.getZego_token()), liveView, liveRoomListener);
            this.startPlayTimer();
            viewText.setText(LiveUtils.formatCount(liveBean.getPlay_num()));
            endViewText.setText(LiveUtils.formatCount(liveBean.getPlay_num()));
            endGoodText.setText(LiveUtils.formatCount(liveBean.getThumb_ups()));
            endCommentText.setText(LiveUtils.formatCount(liveBean.getComment_num()));
            endGiftText.setText(LiveUtils.formatCount(liveBean.getGift_num()));
            endShareText.setText(LiveUtils.formatCount(liveBean.getShare_num()));
            // The anchor's account data is requested again through getAccount once the room is
            // joined.
            loadUserFollowStatus(loginUser.getToken(), liveBean.getUser().getId());
        } else {
            // The ended branch hides the live, end and loading layouts, then showEndCard turns the
            // end layout visible again.
            liveViewLayout.setVisibility(View.GONE);
            endLayout.setVisibility(View.GONE);
            operationLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            loadingClose.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            tryNetLayout.setVisibility(View.GONE);
            showEndCard();
            // Duration is end minus begin in milliseconds, so a live from 20:00:00 to 20:30:00
            // passes 1,800,000 to formatDuration.
            endTimeText.setText(LiveUtils.formatDuration(liveBean.getEnd_time().getTime() - liveBean.getBegin_time().getTime()));
            endViewText.setText(LiveUtils.formatCount(liveBean.getPlay_num()));
            endGoodText.setText(LiveUtils.formatCount(liveBean.getThumb_ups()));
            endCommentText.setText(LiveUtils.formatCount(liveBean.getComment_num()));
            endGiftText.setText(LiveUtils.formatCount(liveBean.getGift_num()));
            endShareText.setText(LiveUtils.formatCount(liveBean.getShare_num()));
        }
    }

    /**
     * Fills the running card and the end card with the same anchor avatar, name and tags, so both
     * stay in step whatever state is shown.
     */
    final void bindAnchorInfo() {
        LMApplication.imageLoader.displayImage(TextUtils.isEmpty(liveBean.getUser().getHead_pic()) ? "" : liveBean.getUser().getHead_pic(), iconImage, ImageOptions.avatarOptions);
        LMApplication.imageLoader.displayImage(TextUtils.isEmpty(liveBean.getUser().getHead_pic()) ? "" : liveBean.getUser().getHead_pic(), endIconImage, ImageOptions.avatarOptions);
        nameText.setText(TextUtils.isEmpty(liveBean.getUser().getName()) ? "" : liveBean.getUser().getName());
        endNameText.setText(TextUtils.isEmpty(liveBean.getUser().getName()) ? "" : liveBean.getUser().getName());
        tagsText.setText(LiveUtils.joinTagNames(liveBean.getTags()));
        endTagsText.setText(LiveUtils.joinTagNames(liveBean.getTags()));
        // Follow controls are shown only when someone else is the anchor; one's own live gets the
        // plain background and no follow button.
        if (!loginUser.getUser_info().getId().equals(liveBean.getUser().getId())) {
            followStatusLayout.setVisibility(View.VISIBLE);
            endFollowStatusLayout.setVisibility(View.VISIBLE);
            cardTopLayout.setBackgroundResource(R.drawable.show_live_user_card_top_bg);
            endCardTopLayout.setBackgroundResource(R.drawable.show_live_user_card_top_bg);
            if (!TextUtils.isEmpty(liveBean.getUser().getFollow_status())) {
                // Follow status "1" shows the followed label and "3" the mutual label; anything
                // else, or an empty status, shows "+ 关注".
                if (liveBean.getUser().getFollow_status().equals("1")) {
                    followStatusText.setText("已关注");
                    endFollowStatusText.setText("已关注");
                } else if (liveBean.getUser().getFollow_status().equals("3")) {
                    followStatusText.setText("相互关注");
                    endFollowStatusText.setText("相互关注");
                } else {
                    followStatusText.setText("+ 关注");
                    endFollowStatusText.setText("+ 关注");
                }
            } else {
                followStatusText.setText("+ 关注");
                endFollowStatusText.setText("+ 关注");
            }
        } else {
            followStatusLayout.setVisibility(View.GONE);
            endFollowStatusLayout.setVisibility(View.GONE);
            cardTopLayout.setBackgroundResource(R.drawable.home_item_bg);
            endCardTopLayout.setBackgroundResource(R.drawable.home_item_bg);
        }
    }

    /**
     * Copies the server's begin and current times so the ticker measures elapsed time against the
     * server clock, not the phone's.
     */
    private void startPlayTimer() {
        beginTime = liveBean.getBegin_time().getTime();
        currentTime = liveBean.getCurrentTime().getTime();
        timerRunnable = new LiveDurationTicker(this);
        // The first tick runs at once on the calling thread rather than being posted. Teardown
        // checks timerRunnable being non-null, so the field must be set before any teardown can
        // run.
        timerRunnable.run();
    }

    /**
     * Updates every audience entry with a matching id, duplicates included, then broadcasts the
     * change on the event bus.
     */
    final void updateFollowState(String userId, String followStatus, String followTotal) {
        for (int n = 0; n < liveUsers.size(); n++) {
            if (liveUsers.get(n).getId().equals(userId)) {
                liveUsers.get(n).setFollowers_count(followTotal);
                liveUsers.get(n).setFollow_status(followStatus);
            }
        }
        // ShareInfo is reused as a carrier: url holds the user id, imageUrl the follow status and
        // title the follower total, and receivers must read those fields in the same way.
        ShareInfo clk = new ShareInfo();
        clk.setUrl(userId);
        clk.setImageUrl(followStatus);
        clk.setTitle(followTotal);
        EventBusHolder.getBus().post(clk);
    }

    /**
     * Closes every dialog and stops playback, the ticker, the headset receiver and the keyboard
     * before showing the end layout, so no stream or timer keeps running behind the summary.
     */
    final void showEndCard() {
        if (userCardDialog != null) {
            userCardDialog.dismiss();
            userCardDialog = null;
        }
        if (liveShareDialog != null) {
            liveShareDialog.dismiss();
            liveShareDialog = null;
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        if (liveGiftDialog != null) {
            liveGiftDialog.dismiss();
            liveGiftDialog = null;
        }
        if (liveReportsDialog != null) {
            liveReportsDialog.dismiss();
            liveReportsDialog = null;
        }
        if (isPlaying) {
            roomController.stopPlayback(playHandle);
            playHandle = 0;
            isPlaying = false;
        }
        if (timerRunnable != null) {
            timerHandler.removeCallbacks(timerRunnable);
            timerRunnable = null;
        }
        unregisterHeadsetReceiver();
        KeyboardUtils.hideKeyboardFromToken(inputEdit.getWindowToken(), this);
        operationLayout.setVisibility(View.GONE);
        endLayout.setVisibility(View.VISIBLE);
        // The replay button appears only when the live has a non-empty replay URL.
        if (!TextUtils.isEmpty(liveBean.getReplay_url())) {
            endReplayText.setVisibility(View.VISIBLE);
        } else {
            endReplayText.setVisibility(View.GONE);
        }
    }

    void saveLiveBitmap(Bitmap bitmap) {
        // The snapshot goes to <image cache>/crop/<millis>.jpg at JPEG quality 100; the
        // millisecond time keeps successive snapshots from overwriting each other.
        String crop_path = ImageUtil.getImageCacheDir(activity) + File.separator + "crop";
        FileUtil.makeDirectory(crop_path);
        String capture_path = System.currentTimeMillis() + ".jpg";
        crop_path = crop_path + File.separator + capture_path;
        FileUtil.saveBitmap(bitmap, crop_path, 100);
        // Loading is shown before the upload starts; the upload callback gets the result.
        this.showLoading();
        uploadImage(crop_path);
    }

    /**
     * Builds the share for a running live with the uploaded image URL as the picture and as an
     * image query parameter on the share link.
     */
    void showShareDialog(String img) {
        LMShareBean shareBean = new LMShareBean();
        shareBean.setImage(new UMImage(this, img));
        shareBean.setTitle(TextUtils.isEmpty(liveBean.getTitle()) ? "" : liveBean.getTitle());
        shareBean.setContent(liveBean.getUser().getName() + "，正在LOOKME直播，等你来哦!");
        String url = "";
        if (!TextUtils.isEmpty(liveBean.getShareUrl())) {
            url = liveBean.getShareUrl();
            // The parameter joins with "&" when the link already has a query, otherwise with "?".
            // So "share?id=5" becomes "share?id=5&image=<img>" and "share" becomes
            // "share?image=<img>"; an empty share URL stays "".
            if (url.contains("?")) {
                url += "&image=" + img;
            } else {
                url += "?image=" + img;
            }
        }
        shareBean.setTargetUrl(url);
        // ShareCountSyncTask is passed to the dialog as the task to run after a share.
        liveShareDialog = new LiveShareDialog(activity, R.style.AlertDialogStyle, LMLiveDetailsActivity.this, shareBean, img, new ShareCountSyncTask(this));
        liveShareDialog.show();
        int screenW = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        WindowManager.LayoutParams sparLP = liveShareDialog.getWindow().getAttributes();
        sparLP.width = screenW;
        liveShareDialog.getWindow().setAttributes(sparLP);
    }

    void showGiftBanner(LMLiveMessageBean gift_message) {
        // Cancelling the pending hide first means a run of gifts keeps the banner up until 3
        // seconds after the last one, instead of hiding it early.
        if (giftHideRunnable != null) {
            giftHandler.removeCallbacks(giftHideRunnable);
            giftHideRunnable = null;
        }
        // Each incoming gift also requests the anchor's account data again.
        loadUserFollowStatus(loginUser.getToken(), liveBean.getUser().getId());
        LMApplication.imageLoader.displayImage(TextUtils.isEmpty(gift_message.getUser_head_pic()) ? "" : gift_message.getUser_head_pic(), giftUserIcon, ImageOptions.avatarOptions);
        giftUserName.setText(TextUtils.isEmpty(gift_message.getUser_name()) ? "" : gift_message.getUser_name());
        LMApplication.imageLoader.displayImage(TextUtils.isEmpty(gift_message.getGift_pic()) ? "" : gift_message.getGift_pic(), giftPic, ImageOptions.squareOptions);
        // The count label is hidden, so the banner shows only the sender and the gift picture.
        giftCountText.setVisibility(View.GONE);
        showLiveViewTask.run();
        giftHideRunnable = new LiveDetailsRefreshRunnable(this);
        // LiveDetailsRefreshRunnable is the delayed task here, and it is stored in
        // giftHideRunnable so the next gift can cancel it.
        giftHandler.postDelayed(giftHideRunnable, 3000);
    }

    /**
     * Puts the screen in its loading state (only the loading view, its close button and spinner
     * showing) and requests the live record; the retry layout stays hidden until the callback
     * shows it.
     */
    private void loadLiveDetail() {
        liveViewLayout.setVisibility(View.GONE);
        endLayout.setVisibility(View.GONE);
        operationLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingClose.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        tryNetLayout.setVisibility(View.GONE);
        // Uses the current liveId, so onNewIntent must set the new id before calling this.
        LookMeApi.getLive(new CreateLiveCallback(this), loginUser.getToken(), liveId);
    }

    private void loadUserFollowStatus(String token, String userId) {
        // The token is the second argument to loadUserFollowStatus but is passed after the user id
        // here, matching getAccount's order.
        LookMeApi.getAccount(new LiveCoinCallback(this), userId, token);
    }

    private void followUser(String userId) {
        // The viewer's token authorizes the follow; LiveFollowCallback handles the reply and the
        // loading state.
        LookMeApi.follow(new LiveFollowCallback(this), userId, loginUser.getToken());
    }

    void getUserInfosAndStates(String token, ArrayList<String> ids) {
        // Looks up profiles and follow states for a batch of user ids; LiveAudienceCallback
        // handles the reply.
        LookMeApi.getUsersByIds(new LiveAudienceCallback(this), token, ids);
    }

    private void uploadImage(String path) {
        // A new i_2 is created for each upload, and LiveShareCallback receives its result.
        new i_2(new LiveShareCallback(this)).execute(path);
    }

    /**
     * The receiver is created once and kept, and each call registers it for the becoming-noisy
     * broadcast and the headset plug action.
     */
    final void registerHeadsetReceiver() {
        if (headSetReceiver == null) {
            headSetReceiver = new LMHeadSetReceiver(this);
        }
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        filter.addAction("android.intent.action.HEADSET_PLUG");
        registerReceiver(headSetReceiver, filter);
    }

    /**
     * Nulling the field after unregistering makes repeat calls from the teardown paths harmless.
     */
    private void unregisterHeadsetReceiver() {
        if (headSetReceiver != null) {
            unregisterReceiver(headSetReceiver);
            headSetReceiver = null;
        }
    }

    @Override
    public void onHeadsetUnplugged() {
        // With the headset removed, audio switches to the loudspeaker; plugging one in turns the
        // speaker off below.
        roomController.setSpeakerEnabled(true);
    }

    @Override
    public void onHeadsetPlugged() {
        roomController.setSpeakerEnabled(false);
    }

    @Override
    public void onUserClicked(String name) {
        // Opens the comment input prefilled with a reply prefix, only when the input is closed.
        // For name "Ann" the text is "回复 Ann : " (9 characters), and the cursor is placed at 9 so
        // typing follows the prefix.
        if (commentsInputLayout.getVisibility() == View.GONE) {
            userLayout.setVisibility(View.GONE);
            detailsLayout.setVisibility(View.GONE);
            fansLayout.setVisibility(View.GONE);
            starMoneyLayout.setVisibility(View.GONE);
            otherLayout.setVisibility(View.GONE);
            commentsInputLayout.setVisibility(View.VISIBLE);
            KeyboardUtils.showKeyboard(inputEdit);
            String coment = "回复 " + name + " : ";
            inputEdit.setText(coment);
            inputEdit.setSelection(coment.length());
        }
    }
}
