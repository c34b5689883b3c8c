/*
 * Shows the week's hot users in a list backed by RecommendUserAdapter, with pull-to-refresh and
 * load-more handled by helper objects that receive this fragment. onCreateView reads the token and
 * lets initViews build every view, the refresh header and the adapter. It then sets a
 * TrendsUserClickListener and calls LookMeApi.getHotWeekUsers. The reply goes to requestCallback,
 * a TrendsRequestCallback, and handler is a TrendsHandler; both also hold this fragment. Posted
 * ShareInfo events and the retry button repeat the same request, and event-bus registration spans
 * onCreate to onDestroy.
 */
package com.obsanix.lookme.components.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.home.RecommendUserAdapter;
import app.helper.UserStore;
import app.event.EventBusHolder;
import app.event.ShareInfo;
import api.LookMeApi;

import com.obsanix.lookme.R;
import com.obsanix.lookme.components.base.BaseFragment;
import com.obsanix.lookme.model.bean.LMSearchUserItemBean;
import com.obsanix.lookme.widget.gifview.LoadingGifImageView;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

/** 
 * 类别：Fragment
 * 描述：一周热门
 */
public class LMTrendsOfWeekFragment extends BaseFragment implements View.OnClickListener{

	// Data
	Activity activity;
	ListView listView;
	RecommendUserAdapter adapter;
	/**
	 * initViews sets this to an empty list, so helpers reading it after the views are built find
	 * an empty list rather than null.
	 */
	List<LMSearchUserItemBean> users;
	RelativeLayout loadingView;
	private LoadingGifImageView progressBar;
	LinearLayout tryNetLayout;
	LinearLayout notOtherLayout;
	TextView remindInfo;
	private TextView remindShowLive;
	PtrFrameLayout refreshLayout;
	LoadMoreListViewContainer loadMoreContainer;
	
	String token;
	
	/** Constants */
	private static final int CODE_TWO = 2;
	private static final int CODE_THREE = 3;
	private static final int CODE_FOUR = 4;

	/** Http Handler */
	Handler handler = new TrendsHandler(this);
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before any view exists, so an event arriving early runs onEvent while token
		// is still null.
		EventBusHolder.getBus().register(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.lm_fragment_trends_week, null);
		token = UserStore.getUser(0).getToken();
		initViews(view);
		// Has to follow initViews, which is where adapter is created; reversing the two calls
		// would hit a null adapter.
		adapter.setListener(new TrendsUserClickListener(this));
		// Initial load; loadingView stays visible until the reply on requestCallback is handled.
		LookMeApi.getHotWeekUsers(requestCallback, token);
		return view;
	}
	
	private void initViews(View view) {
		loadingView = (RelativeLayout) view.findViewById(R.id.search_loadingview);
		loadingView.setVisibility(View.VISIBLE);
		progressBar = (LoadingGifImageView) view.findViewById(R.id.progressbar);
		tryNetLayout = (LinearLayout) view.findViewById(R.id.try_net);
		tryNetLayout.setOnClickListener(this);
		notOtherLayout = (LinearLayout) view.findViewById(R.id.not_other);
		remindInfo = (TextView) view.findViewById(R.id.remind_info_common);
		remindShowLive = (TextView) view.findViewById(R.id.remind_show_live_common);
		refreshLayout = (PtrFrameLayout) view.findViewById(R.id.comments_framelayout);
		loadMoreContainer = (LoadMoreListViewContainer) view.findViewById(R.id.comments_container);
		listView = (ListView) view.findViewById(R.id.list_fragment_trends);
		// 列表顶部留出15px的空白头部
        TextView topView = new TextView(activity);
        topView.setLayoutParams(new ListView.LayoutParams(
        		ListView.LayoutParams.MATCH_PARENT, 15));
        // With this one header added, adapter item n sits at ListView position n + 1.
        listView.addHeaderView(topView);
        // A local header, not kept in a field; it is reachable only through refreshLayout after
        // the next few calls.
        StoreHouseHeader header = new StoreHouseHeader(activity);
        header.setPadding(0, in.srain.cube.util.LocalDisplay.dp2px(20.0F), 0, in.srain.cube.util.LocalDisplay.dp2px(20.0F));
        header.initWithString("LOOK ME");
        // Sideways drags do not start a refresh pull; only vertical movement does.
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setLoadingMinTime(1000);
        // The header stays at least 1000 ms and takes 5000 ms to close here, longer than in the
        // other list fragments.
        refreshLayout.setDurationToCloseHeader(5000);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new TrendsRefreshHandler(this));
        // Load-more goes to a helper built with this fragment; this class does not set a footer
        // view on the container.
        loadMoreContainer.setLoadMoreHandler(new TrendsLoadMoreListener(this));
        adapter = new RecommendUserAdapter(activity);
        // Created in the same step as the adapter, so both exist once initViews returns.
        users = new ArrayList<LMSearchUserItemBean>();
        listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.try_net:
			// Only resends the request. Unlike the first load, nothing here changes the visibility
			// of loadingView or tryNetLayout.
			LookMeApi.getHotWeekUsers(requestCallback, token);
			break;
		}
	}
	
	in.srain.cube.request.RequestHandler requestCallback = new TrendsRequestCallback(this);
	
	/**
	 * The event bus calls this for each ShareInfo posted while the fragment is registered; it
	 * reloads with the stored token.
	 */
	public void onEvent(ShareInfo event) {
		LookMeApi.getHotWeekUsers(requestCallback, token);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so no events reach this fragment after it is
		// destroyed.
		EventBusHolder.getBus().unregister(this);
	}
}
