/*
 * Shows a pull-to-refresh, load-more list of recommended live rooms for one tag. The tag id comes
 * from the hosting LMSearchSortOnLineFragmentActivity. onCreateView reads the user's token and the
 * tag, builds the views and sends the first LookMeApi request. Replies come back through
 * requestCallback, a RecommendLivesRequestCallback built with this fragment. The refresh and
 * load-more helpers are also built with the fragment itself, so they can reach package-visible
 * fields such as page, loading and liveList. onAttach has to run first, because activity is the
 * Context for the spacer view, the adapter and the refresh header.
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

import app.home.RecommendLiveAdapter;
import app.helper.UserStore;
import api.LookMeApi;

import com.obsanix.lookme.R;
import com.obsanix.lookme.components.base.BaseFragment;
import com.obsanix.lookme.components.fragmentactivity.LMSearchSortOnLineFragmentActivity;
import com.obsanix.lookme.model.bean.LMSearRecommentLiveBean;
import com.obsanix.lookme.widget.gifview.LoadingGifImageView;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.List;

/** 
 * 类别：Fragment
 * 描述：标签推荐直播间Fragment
 */
public class LMSearchRecommendLivesFragment extends BaseFragment implements
		View.OnClickListener {

	// Data
	Activity activity;
	ListView listView;
	RecommendLiveAdapter adapter;
	List<LMSearRecommentLiveBean> liveList;
	PtrFrameLayout refreshLayout;
	LoadMoreListViewContainer loadMoreContainer;
	private StoreHouseHeader header;
	RelativeLayout loadingView;
	LoadingGifImageView progressBar;
	LinearLayout tryNetLayout;
	LinearLayout notOtherLayout;
	TextView remindInfo;
	TextView remindShowLive;
	String token;
	/**
	 * Tag id sent with every request; it is 0 until onCreateView copies it from the host activity.
	 */
	int liveSortType = 0;
	
	/** Constants */
	private static final int TYPE_RECOMMEND = 3;
	private static final int TYPE_TAG = 4;

	private final int pageSize = 5;

	/** 下一个要去加载的页码 */
	int page = 1;
	/**
	 * Left at false by this class. It is package-visible, so the helper objects that hold this
	 * fragment are able to read or set it.
	 */
	boolean loading = false;
	
	/** Http Handler */
	Handler handler = new RecommendLivesHandler(this);
	
	@Override
	public void onAttach(Activity activity) {
		// Saved here because initViews and initRefresh use it as the Context, and they only run
		// later, inside onCreateView.
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.lm_search_online_list_fragment, null);
		token = UserStore.getUser(0).getToken();
		// The cast ties this fragment to LMSearchSortOnLineFragmentActivity; any other host
		// activity throws ClassCastException here.
		liveSortType = ((LMSearchSortOnLineFragmentActivity)getActivity()).getTagId();
		initViews(view);
		// A newly built view starts counting from page 1 again, matching the page 1 request on the
		// next line.
		page = 1;
		// First load asks for page 1 with 10 items for this tag. The reply arrives later on
		// requestCallback, so loadingView stays visible until something changes it.
		LookMeApi.getTagRecommendedLives(requestCallback, token, liveSortType, 1, 10);
		return view;
	}

	private void initViews(View view) {
		loadingView = (RelativeLayout) view.findViewById(R.id.recommend_loadingview);
		loadingView.setVisibility(View.VISIBLE);
		progressBar = (LoadingGifImageView) view.findViewById(R.id.progressbar);
		tryNetLayout = (LinearLayout) view.findViewById(R.id.try_net);
		tryNetLayout.setOnClickListener(this);
		notOtherLayout = (LinearLayout) view.findViewById(R.id.not_other);
		remindInfo = (TextView) view.findViewById(R.id.remind_info_common);
		remindShowLive = (TextView) view.findViewById(R.id.remind_show_live_common);
		
		listView = (ListView) view.findViewById(R.id.listview_online_list);
		// 列表顶部留出15px的空白头部
        TextView topView = new TextView(activity);
        topView.setLayoutParams(new ListView.LayoutParams(
        		ListView.LayoutParams.MATCH_PARENT, 15));
        // With this one header added, ListView position 0 is the spacer and adapter item n sits at
        // position n + 1.
        listView.addHeaderView(topView);
        adapter = new RecommendLiveAdapter(activity);
        listView.setAdapter(adapter);//listview加载adapter
        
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
		// Even a fast reply keeps the refresh header shown for at least 1000 ms, and it then takes
		// 1500 ms to close.
		refreshLayout.setLoadingMinTime(1000);
		refreshLayout.setDurationToCloseHeader(1500);
		refreshLayout.setHeaderView(header);
		refreshLayout.addPtrUIHandler(header);
		// Pull-to-refresh and load-more are handed to helper objects built with this fragment, so
		// they can reach its fields and requestCallback.
		refreshLayout.setPtrHandler(new RecommendLivesRefreshHandler(this));
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new RecommendLivesLoadMoreListener(this));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.try_net:
			loadingView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			tryNetLayout.setVisibility(View.GONE);
			// A retry resends the stored page rather than page 1, so a failure while loading more
			// repeats that same page.
			LookMeApi.getTagRecommendedLives(requestCallback, token, liveSortType, page, 10);
			break;
		}
	}
	
	// 请求的回调
	in.srain.cube.request.RequestHandler requestCallback = new RecommendLivesRequestCallback(this);
}
