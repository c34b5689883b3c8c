/*
 * Shows a paged user list with pull-to-refresh and load-more, and lets the viewer follow a user
 * from a row. loadData requests page pageNum with 15 rows through WhoToFanRequestCallback, which
 * posts the results to WhoToFanHandler. The handler appends each page, advances pageNum and clears
 * isFirstLoad. The pull handler resets pageNum to 1 and sets isRefreshing so the next page
 * replaces the list, while load-more clears isRefreshing. A follow result comes back as what 4 and
 * is posted on the event bus as a ShareInfo, which every registered screen, this one included,
 * applies in onEvent.
 */
package com.obsanix.lookme.components.activity.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.LookMeApi;
import app.event.EventBusHolder;
import app.event.ShareInfo;
import app.helper.UserStore;
import app.home.WhoToFanAdapter;
import app.ui.image.WhoToFanListener;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseActivity;
import com.obsanix.lookme.model.bean.LMLoginUserBean;
import com.obsanix.lookme.model.bean.LMWhoToFanDataBean.WhoToFanUser;
import com.obsanix.lookme.widget.gifview.LoadingGifImageView;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;

/**
 * 谁和我粉了
 */
public class LMWhoToFanActivity extends BaseActivity implements View.OnClickListener, WhoToFanListener {
    private ImageView backView;
    PtrFrameLayout ptrFrame;
    LoadMoreListViewContainer loadMoreContainer;
    ListView listView;
    RelativeLayout loadingView;
    LoadingGifImageView loadingGif;
    LinearLayout tryNetLayout, notOtherLayout;
    TextView remindInfoView, remindShowLiveView;
    WhoToFanAdapter adapter;
    /**
     * The list is filled by WhoToFanHandler and passed to the adapter through setUsers.
     */
    ArrayList<WhoToFanUser> users;
    private LMLoginUserBean loginUser;
    /**
     * 1-based page number, sent to the server as a string.
     */
    int pageNum = 1;
    /**
     * isFirstLoad decides whether full-screen loading, error and empty layouts are used.
     * isRefreshing tells the handler to clear the list before it adds the next page.
     */
    boolean isFirstLoad = true, isRefreshing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LMApplication.addActivity(this);
        // Registering lets onEvent receive ShareInfo posts. onDestroy unregisters.
        EventBusHolder.getBus().register(this);
        setContentView(R.layout.lm_who_to_fan_layout);
        bindViews();
        loginUser = UserStore.getUser(0);
        users = new ArrayList<WhoToFanUser>();

        final StoreHouseHeader header = new StoreHouseHeader(this);
        // 20 dp of padding above and below the "Look Me" pull header.
        header.setPadding(0, in.srain.cube.util.LocalDisplay.dp2px(20.0F), 0, in.srain.cube.util.LocalDisplay.dp2px(20.0F));
        header.initWithString("Look Me");
        // The refresh indicator stays at least 1000 ms, and the header takes 1500 ms to close.
        ptrFrame.setLoadingMinTime(1000);
        ptrFrame.setDurationToCloseHeader(1500);
        ptrFrame.setHeaderView(header);
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.setPtrHandler(new WhoToFanPtrHandler(this));
        // 加载更多
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new WhoToFanLoadMoreHandler(this));
        // The adapter reports follow taps back through this activity's onFollowClick and is given
        // the login user's id.
        adapter = new WhoToFanAdapter(this, this, loginUser.getUser_info().getId());
        listView.setAdapter(adapter);
        bindClickListeners();
        loadData();
    }

    /**
     * 接受关注状态更改
     */
    public void onEvent(ShareInfo shareInfo) {
        updateFollowState(shareInfo.getUrl(), shareInfo.getImageUrl(), shareInfo.getTitle());
    }

    private void updateFollowState(String url, String imageUrl, String title) {
        // Every row whose id matches is updated. The adapter is refreshed even when no row
        // matches.
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getId().equals(url)) {
                users.get(i).setFollow_status(imageUrl);
                users.get(i).setFollowers_count(title);
            }
        }
        adapter.setUsers(users);
        adapter.notifyDataSetChanged();
    }

    final void loadData() {
        // Only the first load swaps the screen to the loading view. Later loads keep the current
        // list on screen.
        if (isFirstLoad) {
            ptrFrame.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            loadingGif.setVisibility(View.VISIBLE);
            tryNetLayout.setVisibility(View.GONE);
            notOtherLayout.setVisibility(View.GONE);
            remindInfoView.setVisibility(View.GONE);
            remindShowLiveView.setVisibility(View.GONE);
        }
        // The page size "15" must match the 15 that WhoToFanHandler checks to decide whether more
        // pages may follow.
        LookMeApi.getUserList(new WhoToFanRequestCallback(this), loginUser.getToken(), "" + pageNum, "15", "1");
    }

    private void bindViews() {
        backView = (ImageView) findViewById(R.id.who_to_fan_back);
        ptrFrame = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        loadingGif = (LoadingGifImageView) findViewById(R.id.progressbar);
        tryNetLayout = (LinearLayout) findViewById(R.id.try_net);
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        listView = (ListView) findViewById(R.id.who_to_fan_lv);
        loadingView = (RelativeLayout) findViewById(R.id.loading_view);
        notOtherLayout = (LinearLayout) findViewById(R.id.not_other);
        remindInfoView = (TextView) findViewById(R.id.remind_info_common);
        remindShowLiveView = (TextView) findViewById(R.id.remind_show_live_common);
    }

    private void bindClickListeners() {
        tryNetLayout.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
        case R.id.try_net:
            loadData();
            break;
        case R.id.who_to_fan_back:
            finish();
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
     * Handler() binds to the creating thread's looper, which for an activity field is the main
     * thread, so the results touch views there.
     */
    Handler handler = new WhoToFanHandler(this);

    /**
     * Called by the adapter for a tapped follow icon; sends the follow request for that row.
     */
    @Override
    public void onFollowClick(int position, String follow_id) {
        // position is the row index in users. WhoToFanFollowCallback carries it so the handler can
        // update that row.
        showLoading();
        sendRetryRequest(position, follow_id);
    }

    /**
     * 请求关注
     */
    private void sendRetryRequest(int position, String follow_id) {
        LookMeApi.follow(new WhoToFanFollowCallback(this, position), follow_id, loginUser.getToken());
    }
}
