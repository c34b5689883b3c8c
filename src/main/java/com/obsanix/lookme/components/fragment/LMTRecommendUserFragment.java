/*
 * Shows a list of popular users with pull-to-refresh and load-more, and refetches it whenever a
 * ShareInfo event arrives on the event bus. onCreateView reads the token, builds the views and
 * sends LookMeApi.getPopularUsers, and only then creates and attaches the RecommendUserAdapter.
 * Replies go to requestCallback, while handler is a RecommendUserHandler; both are helper objects
 * built with this fragment. Item actions go to a RecommendUserClickListener, and refresh and
 * load-more to their own helpers. Event-bus registration is paired between onCreate and onDestroy.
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

import java.util.List;

/**
 * 推荐用户的Fragment
 * 
 */
public class LMTRecommendUserFragment extends BaseFragment implements View.OnClickListener {

	// View Holder
	ListView listView;
	RecommendUserAdapter adapter;
	List<LMSearchUserItemBean> users;
	PtrFrameLayout refreshLayout;
	LoadMoreListViewContainer loadMoreContainer;
	private StoreHouseHeader header;
	RelativeLayout loadingView;
	LoadingGifImageView progressBar;
	LinearLayout tryNetLayout;
	LinearLayout notOtherLayout;
	TextView remindInfo;
	TextView remindShowLive;
	// Data Holder
	String token;
	Activity activity;

	/** Constants */
	private static final int CODE_THREE = 3;
	private static final int CODE_FOUR = 4;
	private static final int CODE_SEVEN = 7;

	// Http Handler
	Handler handler = new RecommendUserHandler(this);
	// 请求的回调
	in.srain.cube.request.RequestHandler requestCallback = new RecommendUserRequestCallback(this);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Saved here because initViews, initRefresh and the adapter all need a Context before
		// getActivity is otherwise used.
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here, before onCreateView, means an event can arrive while token is still
		// null.
		EventBusHolder.getBus().register(this);
	}
	/**
	 * Reloads the popular users with whatever token is currently stored.
	 */
	public void onEvent(ShareInfo event) {
		LookMeApi.getPopularUsers(requestCallback, token);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read first because the request a few lines below sends it.
		token = UserStore.getUser(0).getToken();
		View view = inflater.inflate(R.layout.lm_fragment_recommend_user, null);
		initViews(view);
		// Sent before the adapter exists; the adapter and its click listener are set in this same
		// method right after, before it returns.
		LookMeApi.getPopularUsers(requestCallback, token);
		adapter = new RecommendUserAdapter(activity);
		listView.setAdapter(adapter);
		adapter.setListener(new RecommendUserClickListener(this));
		return view;
	}

	private void initViews(View view) {
		listView = (ListView) view.findViewById(R.id.list_fragment_trends);
		// 列表顶部留出15px的空白头部
        TextView topView = new TextView(activity);
        topView.setLayoutParams(new ListView.LayoutParams(
        		ListView.LayoutParams.MATCH_PARENT, 15));
        // With the spacer header added, adapter item n sits at ListView position n + 1.
        listView.addHeaderView(topView);
		loadingView = (RelativeLayout) view.findViewById(R.id.recommend_loadingview);
		// Stays visible from the start until the reply handling changes it.
		loadingView.setVisibility(View.VISIBLE);
		progressBar = (LoadingGifImageView) view.findViewById(R.id.progressbar);
		tryNetLayout = (LinearLayout) view.findViewById(R.id.try_net);
		tryNetLayout.setOnClickListener(this);
		notOtherLayout = (LinearLayout) view.findViewById(R.id.not_other);
		remindInfo = (TextView) view.findViewById(R.id.remind_info_common);
		remindShowLive = (TextView) view.findViewById(R.id.remind_show_live_common);
		
		initRefresh(view);
	}

	private void initRefresh(View view) {
		refreshLayout = (PtrFrameLayout) view.findViewById(R.id.comments_framelayout);
		loadMoreContainer = (LoadMoreListViewContainer) view.findViewById(R.id.comments_container);
		header = new StoreHouseHeader(activity);
        // Adds 20 dp of padding above and below the header, converted to pixels for the screen
        // density.
        header.setPadding(0, in.srain.cube.util.LocalDisplay.dp2px(20.0F), 0, in.srain.cube.util.LocalDisplay.dp2px(20.0F));
        header.initWithString("LOOK ME");
		// The header stays at least 1000 ms and takes 1500 ms to close, so a fast reply still
		// shows the animation.
		refreshLayout.setLoadingMinTime(1000);
		refreshLayout.setDurationToCloseHeader(1500);
		refreshLayout.setHeaderView(header);
		refreshLayout.addPtrUIHandler(header);
		// Refresh and load-more go to helpers built with this fragment, so they can use its token,
		// requestCallback and views.
		refreshLayout.setPtrHandler(new RecommendUserRefreshHandler(this));
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new RecommendUserLoadMoreListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Retry shows the loading view again, hides the retry layout and resends the same request.
		// This case has no break, but it is the only one, so nothing falls through.
		case R.id.try_net:
			loadingView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			tryNetLayout.setVisibility(View.GONE);
			LookMeApi.getPopularUsers(requestCallback, token);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so no events reach this fragment after it is
		// destroyed.
		EventBusHolder.getBus().unregister(this);
	}
}
