/*
 * Shows another user's profile: avatar, name, motto, follower and follow counts, a follow button,
 * the newest fans and past lives. Every onResume asks LookMeApi.getUserHome for the data, handing
 * it a GuestInfoCallback that holds this activity. Follow results from FollowUserCallback come
 * back as messages to handler, a GuestHandler that also gets this activity and its package-visible
 * fields such as userBean, firstLoad and the overlay views. Follow-status events from the bus
 * patch userBean in place and then send what 4. refreshViews, the follow click and the see-more
 * click all read userBean.getInfo(), so they need the home data to have set userBean first.
 */
package com.obsanix.lookme.components.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import api.LookMeApi;
import app.event.EventBusHolder;
import app.event.ShareInfo;
import app.helper.ImageOptions;
import app.helper.LiveUtils;
import app.helper.StringUtils;
import app.helper.UserStore;
import app.home.FansRankAdapter;
import app.home.UserLivesAdapter;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseActivity;
import com.obsanix.lookme.model.bean.LMFollowerInUserBean;
import com.obsanix.lookme.model.bean.LMSearchLiveBean;
import com.obsanix.lookme.model.bean.LMTotalUserBean;
import com.obsanix.lookme.model.bean.LMUserInfoBean;
import com.obsanix.lookme.widget.gifview.LoadingGifImageView;
import com.obsanix.lookme.widget.other.ListViewForScrollView;

import java.util.List;

public class LMUserInfoGuestActivity extends BaseActivity implements
        View.OnClickListener {
    /* 用户ID */
    private String userId;
    /**
     * Read once in onCreate and reused for the home request and every follow request.
     */
    private String token;
    /**
     * Package-visible, like the overlay views and firstLoad below, so classes in this package that
     * hold the activity can switch between content and overlay.
     */
    ScrollView scrollView;
    /* 返回 */
    private ImageView backButton;
    /* 用户头像 */
    private ImageView userImage;
    /* 用户名 */
    private TextView usernameView;
    /* 简介 */
    private TextView mottoView;
    /* 关注按钮 */
    private TextView followButton;
    /* 粉丝 */
    private LinearLayout newFansLayout;
    /* 关注的人 */
    private LinearLayout followedLayout;
    /* 粉丝数 */
    private TextView followingNumberView;
    /* 关注数 */
    private TextView followCountView;
    /* 最新粉丝 */
    private RecyclerView fansRecyclerView;
    /* 全部直播 */
    private LinearLayout seeMoreLayout;
    /* 历史直播列表 */
    private ListViewForScrollView historyListView;

    /**
     * Shown in place of the history list and see-more row when there are no lives.
     */
    private LinearLayout historyNoDataLayout;

    /* 网络异常蒙层 */
    RelativeLayout loadingView;
    ImageView loadingCloseView;
    LoadingGifImageView progressBar;
    LinearLayout tryNetLayout;

    LinearLayout notOtherLayout;
    TextView remindInfoView;
    TextView remindShowLiveView;
    /* 粉丝adapter */
    private FansRankAdapter fansAdapter;
    /* 直播adapter */
    private UserLivesAdapter livesAdapter;

    /* 用于标识是否是第一次加载 */
    boolean firstLoad = true;

    /* 用户信息 */
    LMTotalUserBean userBean;

    /* 数据处理handler */
    Handler handler = new GuestHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // addActivity and the bus registration are undone by removeActivity and unregister in
        // onDestroy; the registration is what lets onEvent receive ShareInfo posts.
        LMApplication.addActivity(this);
        EventBusHolder.getBus().register(this);
        setContentView(R.layout.lm_user_guest_layout);
        userId = getIntent().getStringExtra("id");
        token = UserStore.getUser(0).getToken();
        // findViews must run before bindListeners, which sets listeners on the views it looks up.
        findViews();
        bindListeners();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, the first one after onCreate included, issues a fresh home request.
        loadData();
    }

    /**
     * 关注状态变更事件
     * @param info
     */
    public void onEvent(ShareInfo info){
        // ShareInfo serves as a carrier here: its url, imageUrl and title hold the user id, follow
        // status and follower count, in that order.
        updateFollowStatus(info.getUrl(),info.getImageUrl(),info.getTitle());

    }

    /**
     * 更正关注状态
     * @param userId
     * @param followStatus
     * @param followCount
     */
    void updateFollowStatus(String userId,String followStatus,String followCount){
        // userBean comes from the home response; until that response has arrived the event is ignored.
        // followStatus and followCount must be decimal integer strings.
        if(userBean == null){
            return;
        }
        // The profile owner is matched by string equality on its id. For example, id "42", status
        // "1" and count "10" set follow_status 1 and followers_count 10 on the info.
        if(userBean.getInfo() != null && userId.equals(userBean.getInfo().getId())){
            userBean.getInfo().setFollow_status(Integer.parseInt(followStatus));
            userBean.getInfo().setFollowers_count(Integer.parseInt(followCount));
        }
        // Each fan with the same numeric id gets the same two values, so userId must also parse as
        // an integer whenever the list is non-empty.
        if(userBean.getFollowers() != null && userBean.getFollowers().size()>0){
            for(int i=0;i<userBean.getFollowers().size();i++){
                if(userBean.getFollowers().get(i).getId() == Integer.parseInt(userId)){
                    userBean.getFollowers().get(i).setFollow_status(Integer.parseInt(followStatus));
                    userBean.getFollowers().get(i).setFollowers_count(Integer.parseInt(followCount));
                }

            }
        }

        // what 4 carries no payload; the new values are already in userBean.
        Message msg = new Message();
        msg.what = 4;
        handler.sendMessage(msg);

    }

    /**
     * 获取用户全部内容
     */
    private void loadData() {
        // While firstLoad is true, every load hides the content and shows the overlay with its
        // spinner and close button, hiding the retry row and notice texts. Once it is false,
        // reloads leave the visible page as it is.
        if (firstLoad) {
            scrollView.setVisibility(View.GONE);

            loadingView.setVisibility(View.VISIBLE);
            loadingCloseView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            tryNetLayout.setVisibility(View.GONE);

            notOtherLayout.setVisibility(View.GONE);
            remindInfoView.setVisibility(View.GONE);
            remindShowLiveView.setVisibility(View.GONE);
        }

        // The reply comes back through GuestInfoCallback, which holds this activity.
        GuestInfoCallback requestCallback = new GuestInfoCallback(this);
        LookMeApi.getUserHome(requestCallback, userId, token);
    }


    /**
     * @Title: bindListeners
     * @Description: 设置监听事件
     */
    private void bindListeners() {
        // All seven views share this activity as their listener and are told apart by id in
        // onClick.
        backButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        newFansLayout.setOnClickListener(this);
        followedLayout.setOnClickListener(this);
        seeMoreLayout.setOnClickListener(this);
        loadingCloseView.setOnClickListener(this);
        tryNetLayout.setOnClickListener(this);
    }

    /**
     * @Title: findViews
     * @Description: 查找views
     */
    private void findViews() {
        historyNoDataLayout = (LinearLayout) findViewById(R.id.history_notdata);
        /* 返回 */
        backButton = (ImageView) findViewById(R.id.back);
        /* 用户头像 */
        userImage = (ImageView) findViewById(R.id.user_image);
        /* 用户名 */
        usernameView = (TextView) findViewById(R.id.username);
        /* 简介 */
        mottoView = (TextView) findViewById(R.id.user_motto);
        /* 关注按钮 */
        followButton = (TextView) findViewById(R.id.follow);
        /* 粉丝 */
        newFansLayout = (LinearLayout) findViewById(R.id.new_fans_ll);
        /* 关注的人 */
        followedLayout = (LinearLayout) findViewById(R.id.followed_ll);
        /* 粉丝数 */
        followingNumberView = (TextView) findViewById(R.id.following_number);
        /* 关注数 */
        followCountView = (TextView) findViewById(R.id.follow_count_tv);

        scrollView = (ScrollView) findViewById(R.id.rotate_header_scroll_view);

        /* 最新粉丝 */
        fansRecyclerView = (RecyclerView) findViewById(R.id.fans_rv);
        /* 全部直播 */
        seeMoreLayout = (LinearLayout) findViewById(R.id.see_more_ll);
        /* 历史直播列表 */
        historyListView = (ListViewForScrollView) findViewById(R.id.history_lv);

        /* 网络异常蒙层 */
        loadingView = (RelativeLayout) findViewById(R.id.loading_view);
        loadingCloseView = (ImageView) findViewById(R.id.loading_close);
        progressBar = (LoadingGifImageView) findViewById(R.id.progressbar);
        tryNetLayout = (LinearLayout) findViewById(R.id.try_net);

        notOtherLayout = (LinearLayout) findViewById(R.id.not_other);
        remindInfoView = (TextView) findViewById(R.id.remind_info_common);
        remindShowLiveView = (TextView) findViewById(R.id.remind_show_live_common);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            /* 网络异常蒙层 */
            case R.id.try_net:
                // Retry repeats the same home request; while firstLoad is still true, it first
                // restores the spinner overlay.
                loadData();
                break;
            case R.id.loading_close:
                LMUserInfoGuestActivity.this.finish();
                break;
            case R.id.back:
                LMUserInfoGuestActivity.this.finish();
                break;
            case R.id.follow:
                // The followed id is taken from userBean, so this case needs the home reply to
                // have set it.
                checkLogin();
                followUser(userBean.getInfo().getId());
                break;
            case R.id.new_fans_ll:
                Intent intent = new Intent(LMUserInfoGuestActivity.this,
                        LMUserFansActivity.class);
                // Both list pages get class "guest" and the viewed user's id under the key "id".
                intent.putExtra("class", "guest");
                intent.putExtra("id", userId);
                startActivity(intent);
                break;
            case R.id.followed_ll:
                Intent intent1 = new Intent(LMUserInfoGuestActivity.this,
                        LMUserFollowActivity.class);
                intent1.putExtra("class", "guest");
                intent1.putExtra("id", userId);
                startActivity(intent1);
                break;
            case R.id.see_more_ll:
                Intent intent2 = new Intent(LMUserInfoGuestActivity.this,
                        LMUserAllLivesActivity.class);
                // The all-lives page uses other extra keys, "userId" and "userHeadPic", with the
                // latter read from userBean.
                intent2.putExtra("userId", userId);
                intent2.putExtra("userHeadPic",userBean.getInfo().getHead_pic());
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LMApplication.removeActivity(this);
        EventBusHolder.getBus().unregister(this);
    }

    /**
     * @Title: refreshViews
     * @Description: 刷新View
     */
    final void refreshViews() {
        /* 显示用户信息 */
        showUserInfo(userBean.getInfo());
        /* 显示最新粉丝和历史直播 */
        updateFansAndLives(userBean.getFollowers(), userBean.getLives(),
                userBean.getInfo().getHead_pic());
    }

    /**
     * @param fans      list
     * @param lives     list
     * @param headImage
     * @Title: updateFansAndLives
     * @Description: 刷新粉丝和直播列表
     */
    private void updateFansAndLives(List<LMFollowerInUserBean> fans,
                                    List<LMSearchLiveBean> lives, String headImage) {
        /* 最新粉丝 */
        if (fans != null && fans.size() > 0) {
            // The fans strip shows only when the list has entries; a null list and an empty one
            // both hide it.
            fansRecyclerView.setVisibility(View.VISIBLE);

            // The adapter is built once and reused; later calls only replace its users.
            if (fansAdapter == null) {
                fansAdapter = new FansRankAdapter(this);
            }
            // A new horizontal LinearLayoutManager is set on every call, so fans scroll sideways.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            fansRecyclerView.setLayoutManager(layoutManager);
            fansAdapter.setUsers(fans);
            fansRecyclerView.setAdapter(fansAdapter);
        } else {
            fansRecyclerView.setVisibility(View.GONE);
        }
        /* 历史直播 */
        if (lives != null && lives.size() > 0) {
            historyListView.setVisibility(View.VISIBLE);
            historyNoDataLayout.setVisibility(View.GONE);
            // The see-more row appears from five lives up: 4 lives hide it, 5 or more show it.
            if (lives.size() >= 5) {
                seeMoreLayout.setVisibility(View.VISIBLE);
            } else {
                seeMoreLayout.setVisibility(View.GONE);
            }
            if (livesAdapter == null) {
                // headImage reaches the adapter only when it is built; reuse keeps that first
                // value.
                livesAdapter = new UserLivesAdapter(LMUserInfoGuestActivity.this,headImage);
            }
            livesAdapter.setItems(lives);
            historyListView.setAdapter(livesAdapter);
        } else {
            historyListView.setVisibility(View.GONE);
            seeMoreLayout.setVisibility(View.GONE);
            historyNoDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param userBean
     * @Title: showUserInfo
     * @Description: 显示用户信息
     */
    void showUserInfo(LMUserInfoBean userBean) {
        // 头像
        LMApplication.imageLoader.displayImage(
                userBean.getHead_pic(), userImage, ImageOptions.avatarOptions);
        // 昵称
        if (StringUtils.isEmpty(userBean.getName())) {
            // An empty name falls back to the mobile number.
            usernameView.setText(userBean.getMobile());
        } else {
            usernameView.setText(userBean.getName());
        }
        // 简介
        if (!StringUtils.isEmpty(userBean.getIntroduction())) {
            // An empty introduction leaves the text view untouched, so it keeps whatever it showed
            // before.
            mottoView.setText(userBean.getIntroduction());
        }
        // 粉丝数
        followingNumberView.setText(LiveUtils.formatCount(userBean
                .getFollowers_count()));
        // 关注数
        followCountView.setText(LiveUtils.formatCount(userBean
                .getFollows_count()));

		/* 关注按钮 */

        // 关注状态 0、2 显示关注 1 已关注 3 互相关注
        if (userBean.getFollow_status() == 0
                || userBean.getFollow_status() == 2) {
            followButton.setText("+ 关注");
        } else if (userBean.getFollow_status() == 1) {
            followButton.setText("已关注");
        } else if (userBean.getFollow_status() == 3) {
            // A status outside 0 to 3 matches no branch and leaves the button's previous text.
            followButton.setText("相互关注");
        }
    }

    /**
     * Runs before every follow request: the loading dialog shows until FollowUserCallback hides
     * it. A signed-in user is already needed to open this page (onCreate reads its token).
     */
    private void checkLogin() {
        showLoading();
    }

    /**
     * 关注用户
     *
     * @param follow_uid
     */
    private void followUser(String follow_uid) {
        // The reply goes to FollowUserCallback, which hides the loading dialog and sends the new
        // user_info to handler as what 5, or sends error text as what 1.
        FollowUserCallback requestCallback = new FollowUserCallback(this);

        LookMeApi.follow(requestCallback, follow_uid, token);
    }

}
