/*
 * Shows the list of hot tags and opens a tag's video list when one is tapped. onCreate builds the
 * views, attaches the listeners and requests the tags. The reply flows through
 * HotTopicRequestCallback into HotTopicHandler, which fills the adapter and updates the loading,
 * retry and refresh views. The helper classes in this package read and write the package-private
 * fields below, so those fields are their shared state and must be assigned in initViews before
 * any reply or callback arrives.
 */
package com.obsanix.lookme.components.activity.discover;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.home.HotTagAdapter;

import api.LookMeApi;

import app.helper.UserStore;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.model.bean.LMSearchHotTagBean;
import com.obsanix.lookme.widget.gifview.LoadingGifImageView;

import in.srain.cube.request.RequestHandler;
import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.List;

public class LMHotToplicListActivity extends Activity implements View.OnClickListener {

	private TextView titleView;
	private ImageView backView;

	ListView listView;
	HotTagAdapter adapter;
	/**
	 * Null until the first data message. HotTopicHandler sets it and HotTopicItemClickListener
	 * reads it.
	 */
	List<LMSearchHotTagBean> hotTags;

	PtrFrameLayout refreshLayout;
	LoadMoreListViewContainer loadMoreContainer;

	RelativeLayout loadingView;
	LoadingGifImageView loadingGif;
	LinearLayout tryNetView;

	String token;

	/**
	 * HotTopicHandler and HotTopicRequestCallback write these codes as literals.
	 * LMSearchVideosByTagActivity numbers its own codes differently: 3 means failure there.
	 */
	private static final int MSG_DATA = 3;// 有数据
	private static final int MSG_EMPTY = 4;// 没数据
	private static final int MSG_ERROR = 5;// 请求失败

	/**
	 * The handler is created while the activity is constructed on the main thread, so its messages
	 * run there and may touch views.
	 */
	Handler handler = new HotTopicHandler(this);

	RequestHandler requestCallback = new HotTopicRequestCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LMApplication.addActivity(this);
		setContentView(R.layout.lm_hottopiclist_activity_layout);
		// The token is read before any request, since every getTags call sends it.
		token = UserStore.getUser(0).getToken();
		// initViews must run before bindListeners, which attaches listeners to the views that
		// initViews finds.
		initViews();
		bindListeners();
		LookMeApi.getTags(requestCallback, token);
	}

	private void initViews(){
		backView = (ImageView)findViewById(R.id.back_iv);
		titleView = (TextView)findViewById(R.id.title_tv);
		titleView.setText("热门标签");

		loadingView = (RelativeLayout) findViewById(R.id.recommend_loadingview);
		loadingView.setVisibility(View.VISIBLE);
		loadingGif = (LoadingGifImageView) findViewById(R.id.progressbar);
		tryNetView = (LinearLayout) findViewById(R.id.try_net);

		refreshLayout = (PtrFrameLayout) findViewById(R.id.hottopic_framelayout);
		loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.hottopic_container);
		listView = (ListView)findViewById(R.id.hottopic_listview);

		TextView tmpView = new TextView(this);
		tmpView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 25));
		// The spacer is added before setAdapter, which older Android list views require. It takes
		// position 0, which is why item clicks subtract one. Its height of 25 is in pixels.
		listView.addHeaderView(tmpView);

		this.initRefresh();

		adapter = new HotTagAdapter(this);
		listView.setAdapter(adapter);
	}

	private void initRefresh(){
		StoreHouseHeader header = new StoreHouseHeader(this);
		header.setPadding(0, LocalDisplay.dp2px(20), 0, LocalDisplay.dp2px(20));
		header.initWithString("Look Me");

		refreshLayout.setLoadingMinTime(1000);
		refreshLayout.setDurationToCloseHeader(5000);
		refreshLayout.setHeaderView(header);
		refreshLayout.addPtrUIHandler(header);
		refreshLayout.setPtrHandler(new HotTopicPtrHandler(this));

		// load more container
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new HotTopicLoadMoreHandler(this));
	}

	private void bindListeners(){
		backView.setOnClickListener(this);
		tryNetView.setOnClickListener(this);
		listView.setOnItemClickListener(new HotTopicItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			this.finish();
			break;
		// Retry after a failure: the loading area is still visible from code 5, so only the
		// spinner returns while the request runs again.
		case R.id.try_net:
			loadingGif.setVisibility(View.VISIBLE);
			tryNetView.setVisibility(View.GONE);
			LookMeApi.getTags(requestCallback, token);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with addActivity in onCreate.
		LMApplication.removeActivity(this);
	}

}
