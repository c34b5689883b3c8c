/*
 * Shows the followed-activity messages as a paged list of ten per request, with pull-to-refresh
 * and load-more, using the same structure as the system notification screen but a different
 * category argument. Requests go through LookMeApi.getMessages with listCallback, a
 * MessageListCallback bound to this activity. WatchListHandler applies the results to messages,
 * the adapter, the loading views and page. The refresh and load-more handlers share page and
 * refreshing with it. The refresh layout starts hidden and only appears after a successful load.
 */
package com.obsanix.lookme.components.activity.message;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.home.MessageAdapter;
import app.helper.UserStore;
import api.LookMeApi;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseActivity;
import com.obsanix.lookme.model.bean.LMMessageBean;
import com.obsanix.lookme.widget.gifview.LoadingGifImageView;

import in.srain.cube.request.RequestHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注动态
 */
public class LMMessageWatchListActivity extends BaseActivity implements View.OnClickListener{
	private ImageView backButton;
	private TextView titleView;
	ListView listView;
	/**
	 * Set to an empty list in initViews before the first request. The handler can therefore test
	 * its size on failure before any data has arrived.
	 */
	List<LMMessageBean.MessageBean> messages;
	MessageAdapter adapter;
	PtrFrameLayout refreshLayout;
	LoadMoreListViewContainer loadMoreContainer;
	private StoreHouseHeader header;
	RelativeLayout loadingView;
	LoadingGifImageView progressBar;
	LinearLayout tryNetLayout;
	LinearLayout notOtherLayout;
	TextView remindInfoView;
	TextView remindShowLiveView;
	String token;
	/**
	 * Next page to request. It starts at 1, pull-to-refresh resets it to 1, and it advances only
	 * after a successful load.
	 */
	int page = 1;
	/**
	 * True from the start of a pull-to-refresh until its successful result, so that result
	 * replaces the list rather than appending.
	 */
	boolean refreshing = false;
	private static final int MSG_ERROR = 3;
	private static final int MSG_LOADED = 4;
	private static final int MSG_EMPTY = 5;
	Handler handler = new WatchListHandler(this);
    /**
     * Shared by the initial load, retry, refresh and load-more, so every response goes through the
     * same path.
     */
    RequestHandler listCallback = new MessageListCallback(this);
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LMApplication.addActivity(this);
		setContentView(R.layout.lm_message_watchlist_activity_layout);
		token = UserStore.getUser(0).getToken();
		initViews();
		initListeners();
		// First request: page 1, ten items.
		LookMeApi.getMessages(listCallback, token, 2, null, page, 10);
	}
	
	 private void initViews() {
	        backButton = (ImageView) findViewById(R.id.back_iv);
	        titleView = (TextView) findViewById(R.id.title_tv);
	        titleView.setText("关注动态");
	        listView = (ListView) findViewById(R.id.pull_list);
	        loadingView = (RelativeLayout) findViewById(R.id.loading_view);
	        loadingView.setVisibility(View.VISIBLE);
	        progressBar = (LoadingGifImageView) findViewById(R.id.progressbar);
	        tryNetLayout = (LinearLayout) findViewById(R.id.try_net);
	        notOtherLayout = (LinearLayout) findViewById(R.id.not_other);
	        remindInfoView = (TextView) findViewById(R.id.remind_info_common);
	        remindShowLiveView = (TextView) findViewById(R.id.remind_show_live_common);
	        //列表顶部的空白头部
	        TextView header = new TextView(this);
	        AbsListView.LayoutParams params2 = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 15);
	        header.setLayoutParams(params2);
	        listView.addHeaderView(header);
	        adapter = new MessageAdapter(this);
	        messages = new ArrayList<LMMessageBean.MessageBean>();
	        adapter.setMessages(messages);
	        listView.setAdapter(adapter);
	        initRefresh();
	    }
	 
	 private void initRefresh(){
		refreshLayout = (PtrFrameLayout) findViewById(R.id.watchlist_framelayout);
		// Kept hidden while loadingView covers the screen; WatchListHandler shows it on the first
		// successful load.
		refreshLayout.setVisibility(View.GONE);
		loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.watchlist_container);
		header = new StoreHouseHeader(this);
		header.setPadding(0, in.srain.cube.util.LocalDisplay.dp2px(20.0F), 0, in.srain.cube.util.LocalDisplay.dp2px(20.0F));
		header.initWithString("LOOK ME");
		refreshLayout.setLoadingMinTime(1000);
		refreshLayout.setDurationToCloseHeader(1500);
		refreshLayout.setHeaderView(header);
		refreshLayout.addPtrUIHandler(header);
		refreshLayout.setPtrHandler(new WatchListRefreshHandler(this));
		
		//加载更多
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new WatchListLoadMoreHandler(this));
	 }
	    private void initListeners() {
	        backButton.setOnClickListener(this);
	        tryNetLayout.setOnClickListener(this);
	    }
	    @Override
	    public void onClick(View v) {
	        switch (v.getId()) {
	            case R.id.try_net:
	                // Retry from the error state. It re-requests the current page, which has not
	                // advanced because the last load failed.
	                loadingView.setVisibility(View.VISIBLE);
	                progressBar.setVisibility(View.VISIBLE);
	                tryNetLayout.setVisibility(View.GONE);
	                LookMeApi.getMessages(listCallback, token, 2, null, page, 10);
	                break;
	            case R.id.back_iv:
	                finish();
	                break;
	            default:
	                break;
	        }
	    }
	    @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        LMApplication.removeActivity(this);    }

}
