/*
 * Runs the screen of a live broadcast owned by liveBean's user. onCreate hides the video and
 * controls behind a loading view, joins the room through LiveRoomController with the bean passed
 * under "live_details_bean", fills the owner header and starts an elapsed-time timer. Room events,
 * UI updates and network replies go through helper classes built with this activity, which can
 * reach its package-private fields; uiHandler receives numbered messages such as 12 and 6 after a
 * comment is sent. finishLive and onDestroy run the same teardown, in which each guarded step
 * resets its field so a second run skips it.
 */
package com.obsanix.lookme.components.activity.showlive;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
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

import app.home.LiveUserAdapter;

import app.home.LiveMessageAdapter;

import app.dialog.UserCardDialog;

import app.dialog.ShareDialog;

import app.helper.LiveRoomController;
import app.helper.ImageOptions;
import app.helper.LiveUtils;
import app.helper.UserStore;

import app.event.EventBusHolder;
import app.event.ShareInfo;

import api.LookMeApi;

import listener.SpeakerListener;
import app.ui.image.LiveCommentListener;
import app.ui.image.IndexListener;

import com.google.gson.Gson;
import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseActivity;
import com.obsanix.lookme.components.broadcast.LMHeadSetReceiver;
import com.obsanix.lookme.model.bean.LMCreateLivesBean;
import com.obsanix.lookme.model.bean.LMLiveMessageBean;
import com.obsanix.lookme.model.bean.LMLiveUserBean;
import com.obsanix.lookme.model.bean.LMLoginUserBean;
import com.obsanix.lookme.model.bean.LMShareBean;
import com.obsanix.lookme.utils.KeyboardUtils;
import com.obsanix.lookme.widget.gifview.LoadingGifImageView;
import com.obsanix.lookme.widget.other.HorizontalRecyclerView;
import com.obsanix.lookme.widget.other.KeyBordFrameLayoutView;
import com.obsanix.lookme.widget.other.StrokeTextView;
import com.obsanix.lookme.widget.other.SurfaceViewFrameLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.zego.zegoavkit.ZegoUser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LMShowLiveDetailsActivity extends BaseActivity implements View.OnClickListener, SpeakerListener, LiveCommentListener, IndexListener, KeyBordFrameLayoutView.KeyBordStateListener {
    /**
     * Guards leaveRoom in finishLive and onDestroy; both clear it right after leaving, so this
     * class asks to leave the room at most once per true value.
     */
    boolean streaming = false;

    LMLoginUserBean loginUser;
    LMCreateLivesBean liveBean;
    /**
     * Set to System.currentTimeMillis() in startTimer, just before timerTask first runs; zero
     * until then.
     */
    long startTime = 0;

    /**
     * timerTask is non-null only between startTimer and teardown; teardown removes it from
     * timerHandler before nulling it, so any post it made there is cancelled.
     */
    Handler timerHandler;
    Runnable timerTask;
    private HorizontalRecyclerView fansRecyclerView;
    LinearLayout giftLayout;
    private ImageView giftUserIcon;
    private TextView giftUserName;
    private ImageView giftPicView;
    private StrokeTextView giftCountText;
    ListView commentsListView;
    private LinearLayout otherLayout;
    SurfaceViewFrameLayout surfaceLayout;
    private EditText inputEditText;
    private TextView inputPostView;
    private LinearLayout commentsInputLayout;
    private RelativeLayout userLayout;
    RelativeLayout endLayout;
    LinearLayout operationLayout;
    LinearLayout tryNetLayout;
    RelativeLayout loadingView;
    LoadingGifImageView loadingGif;

    TextView openFansText;
    TextView starMoneyText;
    private ImageView postCommentIcon;
    ImageView changeCameraIcon;
    private ImageView flashlightIcon;
    private ImageView stopIcon;
    TextView viewCountText;
    TextView timeText;
    private ImageView iconImage;
    private TextView nameText;
    private TextView tagsText;
    private ImageView endCloseIcon;
    private LinearLayout endShareLayout;
    TextView endViewText;
    TextView endTimeText;
    TextView endGoodText;
    TextView endCommentText;
    TextView endShareText;
    TextView endGiftText;
    ImageView loadingCloseIcon;

    private LinearLayout detailsLayout;
    private LinearLayout fansLayout;
    private LinearLayout starMoneyLayout;

    /**
     * Created empty in onCreate. liveUsers is indexed by onIndexChanged with a position from the
     * fans list and scanned by updateFollowState; liveMessages receives each comment this screen
     * sends successfully.
     */
    ArrayList<ZegoUser> zegoUsers;
    ArrayList<LMLiveUserBean> liveUsers;
    ArrayList<LMLiveMessageBean> liveMessages;
    LiveMessageAdapter commentsAdapter;
    LiveUserAdapter fansAdapter;

    private KeyBordFrameLayoutView keyboardLayout;//键盘隐藏显示监听器
    private LinearLayoutManager fansLayoutManager;
    private LiveRoomController liveController;
    private SurfaceView liveSurfaceView;
    private UserCardDialog userDialog;
    private ShareDialog shareSheet;
    private LMHeadSetReceiver headsetReceiver;//耳机监听动态广播

    /**
     * The same listener instance is passed to every joinLiveRoom call, both at start and on the
     * try_net retry.
     */
    private LiveRoomController.LiveRoomListener liveListener = new ZegoEventCallback(this);

    /**
     * Built in a field initializer with this activity; receives the numbered UI messages, for
     * example 12 and 6 posted after a comment is sent.
     */
    Handler uiHandler = new ShowLiveHandler(this);

    Handler giftHandler;

    Runnable refreshTask = new FadeOutRunnable(this);

    /**
     * Holds the delayed runnable queued on giftHandler; showGiftMessage removes it before queuing
     * a new one, so at most one queued from there is pending.
     */
    Runnable giftHideTask;

    private Runnable giftAnimTask = new FadeInRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed again in onDestroy.
        LMApplication.addActivity(LMShowLiveDetailsActivity.this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.lm_show_live_details_layout);
        bindViews();
        setListeners();
        fansLayoutManager = new LinearLayoutManager(LMShowLiveDetailsActivity.this);
        fansLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fansAdapter = new LiveUserAdapter(LMShowLiveDetailsActivity.this);
        fansAdapter.setListener(LMShowLiveDetailsActivity.this);
        fansRecyclerView.setLayoutManager(fansLayoutManager);
        fansRecyclerView.setAdapter(fansAdapter);
        commentsAdapter = new LiveMessageAdapter(LMShowLiveDetailsActivity.this, LMShowLiveDetailsActivity.this);
        commentsListView.setAdapter(commentsAdapter);
        commentsListView.setSelection(commentsAdapter.getCount() - 1);
        liveController = new LiveRoomController(LMShowLiveDetailsActivity.this);
        timerHandler = new Handler();
        giftHandler = new Handler();
        zegoUsers = new ArrayList<ZegoUser>();
        liveUsers = new ArrayList<>();
        liveMessages = new ArrayList<>();
//登录用户
        loginUser = UserStore.getUser(0);
//直播间信息
        liveBean = (LMCreateLivesBean) this.getIntent().getSerializableExtra("live_details_bean");
//开始直播
        surfaceLayout.setVisibility(View.GONE);
        endLayout.setVisibility(View.GONE);
        operationLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingCloseIcon.setVisibility(View.VISIBLE);
        loadingGif.setVisibility(View.VISIBLE);
        tryNetLayout.setVisibility(View.GONE);
        // Joining starts with only the loading view, its close icon and the gif visible; the
        // try_net branch in onClick repeats this same visibility set before rejoining, so keep the
        // two in step.
        liveController.joinLiveRoom(Integer.parseInt(liveBean.getId()), liveBean.getTitle(), liveSurfaceView, liveListener);
        bindLiveInfo();
        // Fetches the signed-in user's account; the reply is handled by CoinBalanceCallback.
        loadUserInfo(loginUser.getToken(), loginUser.getUser_info().getId());
    }

    /**
     * 将直播的相关信息在这里绑定
     */
    private void bindLiveInfo() {
        LMApplication.imageLoader.displayImage(
                TextUtils.isEmpty(liveBean.getUser().getHead_pic()) ? "" :
                        liveBean.getUser().getHead_pic(),
                iconImage,
                ImageOptions.avatarOptions
        );
        nameText.setText(
                TextUtils.isEmpty(liveBean.getUser().getName()) ?
                        "" :
                        liveBean.getUser().getName()
        );
        tagsText.setText(
                LiveUtils.joinTagNames(
                        liveBean.getTags()
                )
        );
        // The timer starts as part of binding in onCreate, so elapsed time counts from there; the
        // try_net retry does not restart it.
        startTimer();
    }

    /**
     * 直播过程中计时器
     */
    private void startTimer() {
        timeText.setText("00:00:00");
        endTimeText.setText("00:00:00");
        startTime = System.currentTimeMillis();
        timerTask = new UpdateTimeRunnable(this);
        timerTask.run();
    }

    /**
     * 结束直播，清除环境
     */
    final void finishLive() {
//关闭弹出框
        if (userDialog != null) {
            userDialog.dismiss();
            userDialog = null;
        }
        if (shareSheet != null) {
            shareSheet.dismiss();
            shareSheet = null;
        }
//离开直播间
        if (streaming) {
            liveController.leaveRoom();
            streaming = false;
        }
//关闭计时器
        if (timerTask != null) {
            timerHandler.removeCallbacks(timerTask);
            timerTask = null;
        }
//解除耳机的监听广播
        unregisterHeadsetReceiver();
//隐藏软件盘
        KeyboardUtils.hideKeyboardFromToken(inputEditText.getWindowToken(), LMShowLiveDetailsActivity.this);
        operationLayout.setVisibility(View.GONE);
        endLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        tryNetLayout = (LinearLayout) findViewById(R.id.try_net);
        loadingGif = (LoadingGifImageView) findViewById(R.id.progressbar);
        loadingView = (RelativeLayout) findViewById(R.id.loading_view);
        loadingCloseIcon = (ImageView) findViewById(R.id.loading_close);
        surfaceLayout = (SurfaceViewFrameLayout) findViewById(R.id.live_view_sfl);
        liveSurfaceView = (SurfaceView) findViewById(R.id.live_view);
        endLayout = (RelativeLayout) findViewById(R.id.end_rl);
        endCloseIcon = (ImageView) findViewById(R.id.end_close_iv);
        endShareLayout = (LinearLayout) findViewById(R.id.end_share_ll);
        giftLayout = (LinearLayout) findViewById(R.id.gift_ll);
        giftUserIcon = (ImageView) findViewById(R.id.gift_user_icon);
        giftUserName = (TextView) findViewById(R.id.gift_user_name);
        giftPicView = (ImageView) findViewById(R.id.gift_pic);
        giftCountText = (StrokeTextView) findViewById(R.id.gift_count_stv);
        userLayout = (RelativeLayout) findViewById(R.id.user_rl);
        keyboardLayout = (KeyBordFrameLayoutView) findViewById(R.id.live_kbfl);
        openFansText = (TextView) findViewById(R.id.open_fans_tv);
        fansRecyclerView = (HorizontalRecyclerView) findViewById(R.id.fans_hrv);
        starMoneyLayout = (LinearLayout) findViewById(R.id.star_money_ll);
        starMoneyText = (TextView) findViewById(R.id.star_money_tv);
        commentsListView = (ListView) findViewById(R.id.comments_lv);
        postCommentIcon = (ImageView) findViewById(R.id.post_comment_iv);
        flashlightIcon = (ImageView) findViewById(R.id.open_flashlight_iv);
        stopIcon = (ImageView) findViewById(R.id.stop_iv);
        commentsInputLayout = (LinearLayout) findViewById(R.id.comments_input_ll);
        detailsLayout = (LinearLayout) findViewById(R.id.details_ll);
        viewCountText = (TextView) findViewById(R.id.view_tv);
        timeText = (TextView) findViewById(R.id.time_tv);
        fansLayout = (LinearLayout) findViewById(R.id.fans_ll);
        otherLayout = (LinearLayout) findViewById(R.id.other_ll);
        inputEditText = (EditText) findViewById(R.id.input_et);
        operationLayout = (LinearLayout) findViewById(R.id.operation_ll);
        inputPostView = (TextView) findViewById(R.id.input_post);
        iconImage = (ImageView) findViewById(R.id.icon_iv);
        nameText = (TextView) findViewById(R.id.name_tv);
        tagsText = (TextView) findViewById(R.id.tags_tv);
        changeCameraIcon = (ImageView) findViewById(R.id.change_camera_iv);
        endViewText = (TextView) findViewById(R.id.end_view_tv);
        endTimeText = (TextView) findViewById(R.id.end_time_tv);
        endGoodText = (TextView) findViewById(R.id.end_good_tv);
        endCommentText = (TextView) findViewById(R.id.end_comment_tv);
        endShareText = (TextView) findViewById(R.id.end_share_tv);
        endGiftText = (TextView) findViewById(R.id.end_gift_tv);
    }

    /**
     * 设置事件监听器
     */
    private void setListeners() {
        inputPostView.setOnClickListener(this);
        endCloseIcon.setOnClickListener(this);
        endShareLayout.setOnClickListener(this);
        openFansText.setOnClickListener(this);
        postCommentIcon.setOnClickListener(this);
        flashlightIcon.setOnClickListener(this);
        changeCameraIcon.setOnClickListener(this);
        stopIcon.setOnClickListener(this);
        keyboardLayout.setKeyBordStateListener(this);
        loadingCloseIcon.setOnClickListener(this);
        tryNetLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.try_net:
                // Retry after a failed join: restores the loading state and rejoins with the same
                // listener; the header and timer are left as they were.
                surfaceLayout.setVisibility(View.GONE);
                endLayout.setVisibility(View.GONE);
                operationLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                loadingCloseIcon.setVisibility(View.VISIBLE);
                loadingGif.setVisibility(View.VISIBLE);
                tryNetLayout.setVisibility(View.GONE);
                liveController.joinLiveRoom(Integer.parseInt(liveBean.getId()), liveBean.getTitle(), liveSurfaceView, liveListener);
                break;
            case R.id.loading_close:
                // finish() leads to onDestroy, which runs the teardown, so no cleanup is needed
                // here.
                finish();
                break;
            case R.id.end_close_iv:
                finish();
                break;
            case R.id.end_share_ll:
                // Empty cover, title or URL become "" rather than null; the content line
                // concatenates the owner's name directly, so a null name would appear as the text
                // "null".
                LMShareBean shareBean = new LMShareBean();
                shareBean.setImage(new UMImage(LMShowLiveDetailsActivity.this, TextUtils.isEmpty(liveBean.getCover_pic()) ? "" : liveBean.getCover_pic()));
                shareBean.setTitle(TextUtils.isEmpty(liveBean.getTitle()) ? "" : liveBean.getTitle());
                shareBean.setContent("我是" + liveBean.getUser().getName() + "，我在LOOKME发布了直播，等你来哦!");
                shareBean.setTargetUrl(TextUtils.isEmpty(liveBean.getShareUrl()) ? "" : liveBean.getShareUrl());
                shareSheet = new ShareDialog(context, R.style.ActionSheetDialogStyle, LMShowLiveDetailsActivity.this, shareBean);
                shareSheet.show();
                // Window attributes are changed after show(); the width is set to the full display
                // width so the sheet spans the screen along the bottom.
                shareSheet.getWindow().setGravity(Gravity.BOTTOM);
                WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                WindowManager.LayoutParams lp = shareSheet.getWindow().getAttributes();
                lp.width = width;
                shareSheet.getWindow().setAttributes(lp);
                break;
            case R.id.stop_iv:
                // Shows the end summary only; the activity stays open until a close icon is
                // tapped.
                finishLive();
                break;
            case R.id.open_fans_tv:
                // Toggles the fans list between shown and gone on each tap.
                if (fansRecyclerView.getVisibility() == View.VISIBLE) {
                    fansRecyclerView.setVisibility(View.GONE);
                } else {
                    fansRecyclerView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.post_comment_iv:
                // Acts only while the input row is hidden, so repeated taps do nothing. The hidden
                // overlays are restored by onKeyBordStateChanged(0).
                if (commentsInputLayout.getVisibility() == View.GONE) {
                    userLayout.setVisibility(View.GONE);
                    detailsLayout.setVisibility(View.GONE);
                    fansLayout.setVisibility(View.GONE);
                    starMoneyLayout.setVisibility(View.GONE);
                    otherLayout.setVisibility(View.GONE);
                    commentsInputLayout.setVisibility(View.VISIBLE);
                    KeyboardUtils.showKeyboard(inputEditText);
                }
                break;
            case R.id.input_post:
                // Trimming means whitespace-only input is ignored, leaving the text and keyboard
                // as they were.
                String contentValue = inputEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(contentValue)) {
                    // Sent as message type "2" with count "1" and attributed to the live's owner
                    // from liveBean, not to loginUser.
                    LMLiveMessageBean messageBean = new LMLiveMessageBean();
                    messageBean.setContent(contentValue);
                    messageBean.setMsgType("2");
                    messageBean.setCount("1");
                    messageBean.setUser_head_pic(liveBean.getUser().getHead_pic());
                    messageBean.setUser_id(liveBean.getUser().getId());
                    messageBean.setUser_name(liveBean.getUser().getName());
                    // The room message carries "SYNC_COUNT_2" = 1 and the bean as UTF-8 JSON bytes
                    // under "CUSTOM_DATA". getBytes throws UnsupportedEncodingException, an
                    // IOException, so the catch is needed for this to compile.
                    Map params = new HashMap();
                    params.put("SYNC_COUNT_2", 1);
                    String str = new Gson().toJson(messageBean);
                    try {
                        params.put("CUSTOM_DATA", str.getBytes("UTF-8"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A positive return is treated as success. Zero or negative shows the failure
                    // toast, and then nothing is counted or added locally.
                    long rt = liveController.sendCustomMessage(params);
                    if (rt > 0) {
                        // Example: comment_num 4 becomes 5 and is stored on liveBean before
                        // message 12 is posted.
                        int commentCount = liveBean.getComment_num() + 1;
                        liveBean.setComment_num(commentCount);
                        Message commentMessage = new Message();
                        commentMessage.what = 12;
                        uiHandler.sendMessage(commentMessage);
                        // sendMessage only enqueues, so the comment is already in liveMessages
                        // when message 6 is handled.
                        liveMessages.add(messageBean);
                        Message itemMessage = new Message();
                        itemMessage.what = 6;
                        uiHandler.sendMessage(itemMessage);
                    } else {
                        Toast.makeText(this, "发送失败", Toast.LENGTH_SHORT).show();
                    }
                    // The input is cleared and the keyboard hidden whether or not the send
                    // succeeded.
                    inputEditText.setText("");
                    KeyboardUtils.hideKeyboardFromToken(view.getWindowToken(), this);
                }
                break;
            case R.id.open_flashlight_iv:
                // Torch and camera switching are delegated to liveController; this class keeps no
                // state for either.
                liveController.toggleTorch();
                break;
            case R.id.change_camera_iv:
                liveController.toggleCamera();
                break;
        }
    }

    @Override
    public void onKeyBordStateChanged(int state) {
        switch (state) {
            // Any other state is ignored, so the input row stays open and the overlays stay hidden
            // until state 0 arrives.
            case 0:
                commentsInputLayout.setVisibility(View.GONE);
                otherLayout.setVisibility(View.VISIBLE);
                userLayout.setVisibility(View.VISIBLE);
                detailsLayout.setVisibility(View.VISIBLE);
                fansLayout.setVisibility(View.VISIBLE);
                starMoneyLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 点击在线用户列表，显示该用户的名片信息（主播本人除外）
     *
     * @param index
     */
    @Override
    public void onIndexChanged(int index) {
        if (!liveUsers.get(index).getId().equals(liveBean.getUser().getId())) {
            UserCardDialog cardDialog = new UserCardDialog(LMShowLiveDetailsActivity.this, context,
                    R.style.DialogStyle, new ForwardingListener(LMShowLiveDetailsActivity.this),
                    liveUsers.get(index).getId(),
                    liveUsers.get(index).getHead_pic(),
                    liveUsers.get(index).getId(),
                    liveUsers.get(index).getName(),
                    liveUsers.get(index).getIntroduction(),
                    liveUsers.get(index).getFollowers_count(),
                    liveUsers.get(index).getFollows_count(),
                    liveUsers.get(index).getFollow_status(),
                    loginUser.getToken(), false);
            cardDialog.show();
            Window w = cardDialog.getWindow();
            WindowManager.LayoutParams lp = w.getAttributes();
            w.setGravity(Gravity.BOTTOM);
            lp.y = 150;
            w.setAttributes(lp);
        }
    }

    /**
     * 更新在线用户的关注状态并发送通知
     *
     * @param userId
     * @param result
     * @param followerCount
     */
    final void updateFollowState(String userId, String result, String followerCount) {
        for (int i = 0; i < liveUsers.size(); i++) {
            if (liveUsers.get(i).getId().equals(userId)) {
                liveUsers.get(i).setFollowers_count(followerCount);
                liveUsers.get(i).setFollow_status(result);
            }
        }
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setUrl(userId);
        shareInfo.setImageUrl(result);
        shareInfo.setTitle(followerCount);
        EventBusHolder.getBus().post(shareInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.isTouchOutsideWithOffset(v, inputPostView, event)) {
                KeyboardUtils.hideKeyboardFromToken(v.getWindowToken(), this);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LMApplication.removeActivity(LMShowLiveDetailsActivity.this);
        fansLayoutManager = null;
//关闭弹出框
        if (userDialog != null) {
            userDialog.dismiss();
            userDialog = null;
        }
        if (shareSheet != null) {
            shareSheet.dismiss();
            shareSheet = null;
        }
//离开直播间
        if (streaming) {
            liveController.leaveRoom();
            streaming = false;
        }
//关闭计时器
        if (timerTask != null) {
            timerHandler.removeCallbacks(timerTask);
            timerTask = null;
        }
//解除耳机的监听广播
        unregisterHeadsetReceiver();
//隐藏软件盘
        KeyboardUtils.hideKeyboardFromToken(inputEditText.getWindowToken(), this);
    }

    /**
     * 显示礼物消息
     *
     * @param giftMessage
     */
    void showGiftMessage(LMLiveMessageBean giftMessage) {
        if (giftHideTask != null) {
            giftHandler.removeCallbacks(giftHideTask);
            giftHideTask = null;
        }
        // Refreshes the owner's account, using the signed-in user's token, each time a gift
        // arrives.
        loadUserInfo(loginUser.getToken(), liveBean.getUser().getId());
        LMApplication.imageLoader.displayImage(
                TextUtils.isEmpty(giftMessage.getUser_head_pic()) ?
                        "" :
                        giftMessage.getUser_head_pic(),
                giftUserIcon,
                ImageOptions.avatarOptions
        );
        giftUserName.setText(TextUtils.isEmpty(giftMessage.getUser_name()) ? "" : giftMessage.getUser_name());
        LMApplication.imageLoader.displayImage(
                TextUtils.isEmpty(giftMessage.getGift_pic()) ?
                        "" :
                        giftMessage.getGift_pic(),
                giftPicView,
                ImageOptions.squareOptions
        );
        // The count text is hidden before giftAnimTask runs; giftAnimTask is called directly, so
        // it starts on this call.
        giftCountText.setVisibility(View.GONE);
        giftAnimTask.run();
        giftHideTask = new PostHandlerRunnable(this);
        giftHandler.postDelayed(giftHideTask, 3000);
    }

    /**
     * 根据用户id查询有关信息
     *
     * @param userTokenId
     * @param userIds
     */
    void pushToUsers(String userTokenId, ArrayList<String> userIds) {
        LookMeApi.getUsersByIds(new AudienceListCallback(this), userTokenId, userIds);
    }

    /**
     * 查询用户账户信息
     */
    private void loadUserInfo(String token, String userId) {
        LookMeApi.getAccount(new CoinBalanceCallback(this), userId, token);
    }

    /**
     * 注册耳机插拔广播
     */
    final void registerHeadsetReceiver() {
        if (headsetReceiver == null) {
            headsetReceiver = new LMHeadSetReceiver(LMShowLiveDetailsActivity.this);
        }
        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        LMShowLiveDetailsActivity.this.registerReceiver(headsetReceiver, intentFilter);
    }

    /**
     * 移除耳机插拔广播
     */
    private void unregisterHeadsetReceiver() {
        // The null check keeps a repeated unregister from reaching unregisterReceiver, which
        // throws IllegalArgumentException for a receiver that is not registered.
        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
        }
    }

    /**
     * 打开扬声器
     */
    @Override
    public void onSpeakerOn() {
        liveController.setSpeakerEnabled(true);
    }

    /**
     * 关闭扬声器
     */
    @Override
    public void onSpeakerOff() {
        liveController.setSpeakerEnabled(false);
    }

    /**
     * 给评论信息添加监听器，键盘输入相关回复信息
     *
     * @param nickName
     */
    @Override
    public void onUserClicked(String nickName) {
        if (commentsInputLayout.getVisibility() == View.GONE) {
            userLayout.setVisibility(View.GONE);
            detailsLayout.setVisibility(View.GONE);
            fansLayout.setVisibility(View.GONE);
            starMoneyLayout.setVisibility(View.GONE);
            otherLayout.setVisibility(View.GONE);
            commentsInputLayout.setVisibility(View.VISIBLE);
            KeyboardUtils.showKeyboard(inputEditText);
            String replyText = "回复 " + nickName + " : ";
            inputEditText.setText(replyText);
            inputEditText.setSelection(replyText.length());//键盘上光标的位置
        }
    }
}
