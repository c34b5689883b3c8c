/*
 * Shows the home screen: a pull-to-refresh list with sticky section headers, a banner carousel in
 * its list header, and rows built from one home data response. The view is inflated once and kept
 * in rootView, so later onCreateView calls reuse it. The first call sets up refresh, the adapter
 * and the listeners, then calls loadHomeData, which sends the request with the logged-in user's
 * token. bindHomeData turns the response into banner slides and a flat items list tagged by mark
 * ID, and updateFollowStatus edits that same list in place when a ShareInfo event arrives. The
 * fragment registers with the event bus in onCreate and unregisters in onDestroy.
 */
package com.obsanix.lookme.components.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obsanix.lookme.R;
import com.obsanix.lookme.components.activity.common.LMSelectLabelActivity;
import com.obsanix.lookme.components.activity.home.LMLiveDetailsActivity;
import com.obsanix.lookme.components.activity.home.LMWhoToFanActivity;
import com.obsanix.lookme.components.base.BaseFragment;
import com.obsanix.lookme.model.bean.LMHomeDataBean;
import com.obsanix.lookme.model.bean.LMHomeItemBean;
import com.obsanix.lookme.model.bean.LMLoginUserBean;
import com.obsanix.lookme.widget.banner.BaseSliderView;
import com.obsanix.lookme.widget.banner.ImageSliderView;
import com.obsanix.lookme.widget.banner.SliderLayout;
import com.obsanix.lookme.widget.gifview.LoadingGifImageView;
import com.obsanix.lookme.widget.stickylistview.StickyListHeadersListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;

import api.LookMeApi;
import app.event.EventBusHolder;
import app.event.LabelSavedEvent;
import app.event.ShareInfo;
import app.helper.UserStore;
import app.home.HomeLiveListAdapter;

/**
 * Acts as its own listener for retry clicks, list items, banner slides, sticky header clicks and
 * header offset changes, so all of these callbacks land on this one instance.
 */
public class LMHomeScreenFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        BaseSliderView.OnSliderClickListener, StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnStickyHeaderChangedListener, StickyListHeadersListView.OnStickyHeaderOffsetChangedListener {

    /**
     * Kept across onCreateView calls; non-null means the views, adapter and listeners are already
     * set up.
     */
    private View rootView;
    Activity activity;
    private View liveHeaderView; //轮播，标签头部
    private View footView; //底部侧滑栏
    private SliderLayout sliderLayout;//轮播控件

    PtrClassicFrameLayout ptrFrame; //下拉刷新
    StickyListHeadersListView listView;//listview

    RelativeLayout loadingView; //加载view
    LoadingGifImageView progressBar;//加载进度条
    LinearLayout tryNetLayout;//重新尝试连接网络

    /**
     * Flat row list rebuilt by buildItems on each response; each entry's mark ID decides the type
     * of its payload, which updateFollowStatus relies on for its casts. Null until the first
     * response is bound.
     */
    private ArrayList<LMHomeItemBean> items;
    private HomeLiveListAdapter adapter;
    private LMLoginUserBean loginUser; //登录用户
    /**
     * When true, sticky headers fade as they are pushed off; see onStickyHeaderOffsetChanged.
     */
    private boolean headerFadeEnabled = true;

    /**
     * When true, loadHomeData hides the list and shows the loading view before each request.
     */
    boolean showLoadingOnRefresh = true;
    Handler handler = new HomeScreenHandler(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, not only while the view is shown.
        EventBusHolder.getBus().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /**当fragment点击返回键时会销毁fragment创建新的视图，这里让fragment不创建新的视图*/
        if (rootView == null) {
            // Inflated without attaching to container, because the returned view is added by the
            // fragment system.
            rootView = inflater.inflate(R.layout.lm_homescreen_layout, container, false);
            // Must run before the ptrFrame and listView setup below, which use the fields it
            // fills.
            bindViews(rootView);
            //frame标题
            StoreHouseHeader header = new StoreHouseHeader(activity);
            header.setPadding(0, in.srain.cube.util.LocalDisplay.dp2px(20), 0, in.srain.cube.util.LocalDisplay.dp2px(20));
            header.initWithString("Look Me");
            ptrFrame.setLoadingMinTime(1000);
            ptrFrame.setDurationToCloseHeader(1500);
            ptrFrame.setHeaderView(header);
            ptrFrame.addPtrUIHandler(header);

            ptrFrame.setLastUpdateTimeRelateObject(this);
            ptrFrame.setPtrHandler(new HomeScreenRefreshHandler(this));
            // A resistance of 1.7 slows the pull relative to the finger, and 1.2 is the multiple
            // of the header height that must be pulled to trigger a refresh.
            ptrFrame.setResistance(1.7f);
            ptrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
            ptrFrame.setDurationToClose(200);
            // This second call replaces the 1500 ms set above, so 1000 ms is the value in effect.
            ptrFrame.setDurationToCloseHeader(1000);
            ptrFrame.setPullToRefresh(false);
            ptrFrame.setKeepHeaderWhenRefresh(true);
            //加载用户数据
            loginUser = UserStore.getUser(0);
            adapter = new HomeLiveListAdapter(activity, activity, loginUser.getUser_info().getId(), loginUser.getToken());
            listView.setOnItemClickListener(this);
            listView.setOnHeaderClickListener(this);
            listView.setOnStickyHeaderChangedListener(this);
            listView.setOnStickyHeaderOffsetChangedListener(this);
            // The banner view goes above the first row and scrolls with the list; the footer view
            // goes below the last row.
            listView.addHeaderView(liveHeaderView);
            listView.addFooterView(footView);
            listView.setDrawingListUnderStickyHeader(true);
            listView.setAreHeadersSticky(true);
            listView.setAdapter(adapter);
            //网络加载,数据绑定
            initListeners();
            // First load; later loads here come from the retry click and from LabelSavedEvent.
            loadHomeData();
        } else {
            // A reused view may still be attached to its old parent. Android refuses to add a view
            // that already has a parent, so the view is detached before it is returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    /**
     * =================================================================================
     * 事件总线
     * =================================================================================
     */
    /**
     * 关注和取消关注对照同步
     *
     * @param event
     */
    public void onEvent(ShareInfo event) {
        // The event's URL, image URL and title are passed as id, status and follower count, in
        // that order.
        updateFollowStatus(event.getUrl(), event.getImageUrl(), event.getTitle());
    }

    /**
     * 编辑标签后更新首页数据
     *
     * @param event
     */
    public void onEvent(LabelSavedEvent event) {
        // Reloads the whole home response so the label changes show. When showLoadingOnRefresh is
        // set, it uses the same loading display as the first load.
        loadHomeData();
    }

    /**
     * 更新关注状态
     *
     * @param id        主播或用户的id
     * @param status    关注或未关注
     * @param followers 粉丝数
     */
    private void updateFollowStatus(String id, String status, String followers) {
        // Nothing to update before the first response has been bound.
        if (items == null) {
            return;
        }
        // Each row's mark ID selects the payload type for the cast, matching what buildItems
        // stored under that ID. The leading label row matches no branch, so its unset payload is
        // never cast. Every matching row is updated, so a user who appears in several sections
        // changes in each.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getMarkId().equals("订阅")) {
                if (((LMHomeDataBean.TakeLives) items.get(i).getObj()).getUser() != null && ((LMHomeDataBean.TakeLives) items.get(i).getObj()).getUser().getId().equals(id)) {
                    ((LMHomeDataBean.TakeLives) items.get(i).getObj()).getUser().setFollow_status(status);
                    ((LMHomeDataBean.TakeLives) items.get(i).getObj()).getUser().setFollowers_count(followers);
                }
            }
            if (items.get(i).getMarkId().equals("编辑")) {
                if (((LMHomeDataBean.SelectionLives) items.get(i).getObj()).getUser() != null && ((LMHomeDataBean.SelectionLives) items.get(i).getObj()).getUser().getId().equals(id)) {
                    ((LMHomeDataBean.SelectionLives) items.get(i).getObj()).getUser().setFollow_status(status);
                    ((LMHomeDataBean.SelectionLives) items.get(i).getObj()).getUser().setFollowers_count(followers);
                }
            }
            if (items.get(i).getMarkId().equals("推荐")) {
                if (((LMHomeDataBean.RecommendedLives) items.get(i).getObj()).getUser() != null && ((LMHomeDataBean.RecommendedLives) items.get(i).getObj()).getUser().getId().equals(id)) {
                    ((LMHomeDataBean.RecommendedLives) items.get(i).getObj()).getUser().setFollow_status(status);
                    ((LMHomeDataBean.RecommendedLives) items.get(i).getObj()).getUser().setFollowers_count(followers);
                }
            }
            if (items.get(i).getMarkId().equals("关注")) {
                // Popular-user payloads are users themselves, so their own id is compared and
                // there is no nested user to check for null.
                if (((LMHomeDataBean.PolularUsers) items.get(i).getObj()).getId().equals(id)) {
                    ((LMHomeDataBean.PolularUsers) items.get(i).getObj()).setFollow_status(status);
                    ((LMHomeDataBean.PolularUsers) items.get(i).getObj()).setFollowers_count(followers);
                }
            }
        }
        // The same list is set again and the adapter is told to redraw, so the changed follow
        // states appear.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * findViewById
     *
     * @param view
     */
    private void bindViews(View view) {
        ptrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_web_view_frame);
        // Inflated with no parent because they are added to listView later as the header and
        // footer.
        liveHeaderView = activity.getLayoutInflater().inflate(R.layout.lm_home_live_layout, null);
        footView = activity.getLayoutInflater().inflate(R.layout.lm_home_foot_layout, null);
        listView = (StickyListHeadersListView) view.findViewById(R.id.home_slhlv);

        loadingView = (RelativeLayout) view.findViewById(R.id.loading_view);
        progressBar = (LoadingGifImageView) view.findViewById(R.id.progressbar);
        tryNetLayout = (LinearLayout) view.findViewById(R.id.try_net);
        // Looked up in the inflated banner header view, not in the fragment layout.
        sliderLayout = (SliderLayout) liveHeaderView.findViewById(R.id.slider);
    }

    /**
     * controllers
     */
    private void initListeners() {
        tryNetLayout.setOnClickListener(this);
        // Footer clicks go to a separate listener object built with this fragment.
        footView.setOnClickListener(new HomeScreenBottomBarClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.try_net:
                // Retry runs the full home request again.
                loadHomeData();
                break;
            default:
                break;
        }
    }

    /**
     * 网络请求
     */
    final void loadHomeData() {
        // Swaps the list and retry layout for the loading view before sending the request.
        if (showLoadingOnRefresh) {
            ptrFrame.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            tryNetLayout.setVisibility(View.GONE);
        }
        //网络请求
        LookMeApi.getHome(new HomeScreenDataRequestCallback(this), loginUser.getToken());
    }

    /**
     * Opens the label selection or who-to-fan screen depending on the clicked header's id; any
     * other id does nothing, whether or not the header is currently sticky.
     */
    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
        // 26631 为“标”的字符码（标签），20851 为“关”的字符码（关注）
        if (headerId == 26631) {
            Intent intentSelectLabel = new Intent(activity, LMSelectLabelActivity.class);
            activity.startActivity(intentSelectLabel);
        } else if (headerId == 20851) {
            Intent whoToFanIntent = new Intent(activity, LMWhoToFanActivity.class);
            activity.startActivity(whoToFanIntent);
        }
    }

    /**
     * =================================================================================
     * 重写onitemclick方法
     * =================================================================================
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View stickyHeader, int itemPosition, long headerId) {

    }

    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {
        // setAlpha exists from Honeycomb on. Alpha falls linearly with the offset: with a measured
        // height of 100 and an offset of 40, alpha is 1 - 0.4 = 0.6, and an offset of 0 leaves the
        // header fully opaque.
        if (headerFadeEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // set alpha here
            header.setAlpha(1 - (float) offset / header.getMeasuredHeight());
        }
    }

    /**
     * bind data from server.
     *
     * @param data
     */
    void bindHomeData(LMHomeDataBean data) {
        //绑定轮播
        bindBanner(data.getTopLive());
        //给集合加值
        buildItems(data);
        // items now refers to the new list from buildItems, so later follow updates edit these
        // rows.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

    }

    /**
     * 给集合加值
     *
     * @param data
     */
    private void buildItems(LMHomeDataBean data) {
        // A fresh list each time, so rows from an earlier response never remain.
        items = new ArrayList<>();
        // Runs exactly once, so the list always starts with one label row that carries no payload.
        for (int i = 0; i < 1; i++) {
            LMHomeItemBean item = new LMHomeItemBean<>();
            item.setMarkId("标签");
            items.add(item);
        }

        // Sections follow in a fixed order: take lives, selection lives, recommended lives, then
        // popular users, and each is skipped when null or empty. For example, 2 take lives, no
        // selection lives, 3 recommended lives and 1 popular user give 1 + 2 + 0 + 3 + 1 = 7 rows.
        if (data.getTakeLives() != null && data.getTakeLives().size() > 0) {
            for (int i = 0; i < data.getTakeLives().size(); i++) {
                LMHomeItemBean item = new LMHomeItemBean<>();
                item.setMarkId("订阅");
                item.setObj(data.getTakeLives().get(i));
                items.add(item);
            }
        }

        if (data.getSelectionLives() != null && data.getSelectionLives().size() > 0) {
            for (int i = 0; i < data.getSelectionLives().size(); i++) {
                LMHomeItemBean item = new LMHomeItemBean<>();
                item.setMarkId("编辑");
                item.setObj(data.getSelectionLives().get(i));
                items.add(item);
            }
        }


        if (data.getRecommendedLives() != null && data.getRecommendedLives().size() > 0) {
            for (int i = 0; i < data.getRecommendedLives().size(); i++) {
                LMHomeItemBean item = new LMHomeItemBean<>();
                item.setMarkId("推荐");
                item.setObj(data.getRecommendedLives().get(i));
                items.add(item);
            }
        }


        if (data.getPolularUsers() != null && data.getPolularUsers().size() > 0) {
            for (int i = 0; i < data.getPolularUsers().size(); i++) {
                LMHomeItemBean item = new LMHomeItemBean<>();
                item.setMarkId("关注");
                item.setObj(data.getPolularUsers().get(i));
                items.add(item);
            }
        }


    }

    /**
     * 轮播图片的集合
     *
     * @param data 轮播图片集合
     */
    private void bindBanner(ArrayList<LMHomeDataBean.TopLive> data) {
        // Null or empty banner data hides the slider instead of leaving old slides on screen.
        if (data != null && data.size() > 0) {
            sliderLayout.setVisibility(View.VISIBLE);
            // Clears the slides from an earlier load so that repeated loads do not stack
            // duplicates.
            sliderLayout.removeAllSliders();
            for (int i = 0; i < data.size(); i++) {
                ImageSliderView sliderView = new ImageSliderView(activity);
                sliderView
                        .image(data.get(i).getCover_pic())
                        .setScaleType(BaseSliderView.ScaleType.FitCenterCrop);
                // Each slide carries its live id in a bundle under "id", which onSliderClick reads
                // back.
                sliderView.bundle(new Bundle());
                sliderView.getBundle().putString("id", data.get(i).getId());
                sliderView.setOnSliderClickListener(this);
                sliderLayout.addSlider(sliderView);
            }
            sliderLayout.setPresetTransformer(SliderLayout.Transformer.ZoomIn);

            sliderLayout.startAutoCycle();
        } else {
            sliderLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 重新开始轮播
     */
    @Override
    public void onResume() {
        super.onResume();
        // Restarts cycling each time the fragment resumes; sliderLayout exists by now because
        // onCreateView runs before onResume.
        sliderLayout.startAutoCycle();

    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Concatenating with "" turns the stored value into a String for the emptiness check and
        // for the "id" extra.
        if (!TextUtils.isEmpty("" + slider.getBundle().get("id"))) {
            String id = "" + slider.getBundle().get("id");
            Intent intentLiveDetails = new Intent(activity, LMLiveDetailsActivity.class);
            intentLiveDetails.putExtra("id", id);
            activity.startActivity(intentLiveDetails);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus stops holding this fragment.
        EventBusHolder.getBus().unregister(this);
    }
}
