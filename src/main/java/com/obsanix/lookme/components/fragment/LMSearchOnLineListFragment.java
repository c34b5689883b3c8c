/*
 * Lists online lives for one tag, whose id comes from the hosting
 * LMSearchSortOnLineFragmentActivity. onCreateView reads the user token and the tag id, builds the
 * list, loading and refresh views, and resets paging to page 1. It then sends the first request,
 * whose result goes to requestCallback. Pull-to-refresh and load-more events go to handler objects
 * built with this fragment, and a retry click repeats the request for the current tag and page
 * while the loading view is shown.
 */
package com.obsanix.lookme.components.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.home.RecommendLiveAdapter;

import com.obsanix.lookme.R;
import com.obsanix.lookme.components.base.BaseFragment;
import com.obsanix.lookme.components.fragmentactivity.LMSearchSortOnLineFragmentActivity;
import com.obsanix.lookme.model.bean.LMSearRecommentLiveBean;
import com.obsanix.lookme.widget.gifview.LoadingGifImageView;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.List;

import api.LookMeApi;
import app.helper.UserStore;

public class LMSearchOnLineListFragment extends BaseFragment implements View.OnClickListener {
    Activity activity;
    ListView listView;
    RecommendLiveAdapter adapter;
    List<LMSearRecommentLiveBean> liveList;

    /**
     * Tag id of the lives shown; 0 until onCreateView reads it from the host activity.
     */
    int sortId = 0;
    PtrFrameLayout ptrFrame;
    LoadMoreListViewContainer loadMoreContainer;
    private StoreHouseHeader headerView;

    RelativeLayout loadingView; //加载view
    LoadingGifImageView progressBar;//加载进度条
    LinearLayout tryNetLayout;//重新尝试连接网络

    LinearLayout notOtherLayout;
    TextView remindInfo;
    TextView remindShowLive;
    String token;
    private static final int MSG_REFRESH = 3;
    private static final int MSG_LOAD_MORE = 4;

    private final int pageSize = 5;
    /**
     * Page number sent with each request; reset to 1 each time the view is created.
     */
    int pageNumber = 1;
    boolean hasMore = false;

    Handler handler = new SearchListHandler(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lm_search_online_list_fragment, null);
        token = UserStore.getUser(0).getToken();
        // The host must be an LMSearchSortOnLineFragmentActivity, or this cast throws
        // ClassCastException.
        sortId = ((LMSearchSortOnLineFragmentActivity) getActivity()).getTagId();
        //findViewById
        bindViews(view);
        // Each new view starts again from the first page.
        pageNumber = 1;
        //网络请求
        LookMeApi.getTagOnlineLives(requestCallback, token, sortId, pageNumber, 10);
        return view;
    }


    /**
     * findviewbyid
     *
     * @param view
     */
    private void bindViews(View view) {
        //loading显示控件
        loadingView = (RelativeLayout) view.findViewById(R.id.recommend_loadingview);
        // Shown at once because the first request is sent as soon as the views are bound.
        loadingView.setVisibility(View.VISIBLE);
        progressBar = (LoadingGifImageView) view.findViewById(R.id.progressbar);
        tryNetLayout = (LinearLayout) view.findViewById(R.id.try_net);
        tryNetLayout.setOnClickListener(this);
        //无直播界面
        notOtherLayout = (LinearLayout) view.findViewById(R.id.not_other);
        remindInfo = (TextView) view.findViewById(R.id.remind_info_common);
        remindShowLive = (TextView) view.findViewById(R.id.remind_show_live_common);

        listView = (ListView) view.findViewById(R.id.listview_online_list);
        TextView footView = new TextView(activity);
        // -1 is MATCH_PARENT, so this spacer spans the full width and is 15 pixels high. It is
        // added as a list header above the first row, before setAdapter.
        footView.setLayoutParams(new AbsListView.LayoutParams(-1, 15));
        listView.addHeaderView(footView);
        adapter = new RecommendLiveAdapter(activity);
        listView.setAdapter(adapter);
        initRefresh(view);
    }

    /**
     * 刷新设置
     *
     * @param view
     */
    private void initRefresh(View view) {
        ptrFrame = (PtrFrameLayout) view.findViewById(R.id.comments_framelayout);
        loadMoreContainer = (LoadMoreListViewContainer) view.findViewById(R.id.comments_container);
        //header stuff
        headerView = new StoreHouseHeader(activity);
        headerView.setPadding(0, in.srain.cube.util.LocalDisplay.dp2px(20), 0, in.srain.cube.util.LocalDisplay.dp2px(20));
        headerView.initWithString("LOOK ME");
        ptrFrame.setLoadingMinTime(1000);
        // The refresh header stays shown for at least 1000 ms and takes 1500 ms to close.
        ptrFrame.setDurationToCloseHeader(1500);
        ptrFrame.setHeaderView(headerView);
        ptrFrame.addPtrUIHandler(headerView);

        //custom ptr event handler
        ptrFrame.setPtrHandler(new SearchListRefreshHandler(this));
        //footer stuff
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new SearchListLoadMoreListener(this));

    }

    //初始化回调
    in.srain.cube.request.RequestHandler requestCallback = new SearchListRequestCallback(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.try_net:
                loadingView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                tryNetLayout.setVisibility(View.GONE);
                // Sends the request again with the current sortId and pageNumber, after swapping
                // the retry layout for the loading view.
                LookMeApi.getTagOnlineLives(requestCallback, token, sortId, pageNumber, 10);
                break;
            default:
                break;
        }
    }
}
