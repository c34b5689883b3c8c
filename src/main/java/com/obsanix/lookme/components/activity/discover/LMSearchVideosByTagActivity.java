/*
 * Lists the live videos for one tag, fetched in pages starting at page 1. The tag id and name come
 * from the starting intent, and onCreate requests the first page. SearchVideosRequestCallback
 * turns each reply into a message, which SearchVideosHandler applies to the list. The
 * pull-to-refresh and load-more handlers share page and refreshing with SearchVideosHandler: a
 * refresh sets page to 1 and refreshing to true, each data message advances page, and load-more
 * requests whatever page then holds.
 */
package com.obsanix.lookme.components.activity.discover;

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

import app.home.RecommendLiveAdapter;

import app.helper.StringUtils;

import api.LookMeApi;

import app.helper.UserStore;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseActivity;
import com.obsanix.lookme.model.bean.LMSearRecommentLiveBean;
import com.obsanix.lookme.widget.gifview.LoadingGifImageView;

import in.srain.cube.request.RequestHandler;
import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.List;

public class LMSearchVideosByTagActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView backView;
	private TextView tagNameView;
	private RelativeLayout titleBar;

	ListView listView;
	RecommendLiveAdapter adapter;
	List<LMSearRecommentLiveBean> videos;

	PtrFrameLayout refreshLayout;
	LoadMoreListViewContainer loadMoreContainer;
	private StoreHouseHeader refreshHeader;

	RelativeLayout loadingView;
	LoadingGifImageView loadingGif;
	LinearLayout tryNetView;
	LinearLayout emptyView;

	TextView remindInfoView;
	TextView remindLiveView;

	String token;

	private String tagName;

	/**
	 * Stays 0 when the intent has no tagid string or an empty one.
	 */
	int tagId = 0;

	/**
	 * SearchVideosHandler and SearchVideosRequestCallback write these codes as literals: 3 is
	 * failure, 4 is data and 5 is empty. This differs from the hot-tag screen, where 3 is data.
	 */
	private final int MSG_ERROR = 3;
	private final int MSG_DATA = 4;
	private final int MSG_EMPTY = 5;

	/**
	 * The next page to request. While it is 1, the next reply replaces the list instead of
	 * extending it.
	 */
	int page = 1;// 分页

	/**
	 * SearchVideosPtrHandler sets this flag, and SearchVideosHandler clears it when a page-1 reply
	 * arrives, so a refreshed list replaces the old one.
	 */
	boolean refreshing = false;// 正在下拉刷新

	Handler handler = new SearchVideosHandler(this);

	RequestHandler requestCallback = new SearchVideosRequestCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LMApplication.addActivity(this);
		setContentView(R.layout.lm_search_online_list_fragment);
		token = UserStore.getUser(0).getToken();
		// The id is read as a string extra, because HotTopicItemClickListener sends it that way.
		String tmpId = getIntent().getStringExtra("tagid");
		if (!StringUtils.isEmpty(tmpId))
			tagId = Integer.parseInt(tmpId);
		tagName = getIntent().getStringExtra("tagname");

		initViews();

		LookMeApi.getTagLives(requestCallback, tagId, page, token);
	}

	private void initViews() {
		backView = (ImageView) findViewById(R.id.back);
		backView.setOnClickListener(this);
		titleBar = (RelativeLayout) findViewById(R.id.title_part);
		titleBar.setVisibility(View.VISIBLE);

		tagNameView = (TextView) findViewById(R.id.tag_name);
		tagNameView.setText(tagName);

		loadingView = (RelativeLayout) findViewById(R.id.recommend_loadingview);
		loadingView.setVisibility(View.VISIBLE);
		loadingGif = (LoadingGifImageView) findViewById(R.id.progressbar);
		tryNetView = (LinearLayout) findViewById(R.id.try_net);
		tryNetView.setOnClickListener(this);
		emptyView = (LinearLayout) findViewById(R.id.not_other);
		remindInfoView = (TextView) findViewById(R.id.remind_info_common);
		remindLiveView = (TextView) findViewById(R.id.remind_show_live_common);

		listView = (ListView) findViewById(R.id.listview_online_list);

		TextView tmpView = new TextView(this);
		tmpView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 15));
		// The spacer row is added before setAdapter, as older list views require. Its height of 15
		// is in pixels, and the row takes position 0.
		listView.addHeaderView(tmpView);

		this.initRefresh();

		adapter = new RecommendLiveAdapter(this);
		listView.setAdapter(adapter);
	}

	private void initRefresh() {
		// The refresh and load-more views are looked up here rather than in initViews, so this
		// method must run after setContentView.
		refreshLayout = (PtrFrameLayout) findViewById(R.id.comments_framelayout);
		loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.comments_container);

		refreshHeader = new StoreHouseHeader(this);
		refreshHeader.setPadding(0, LocalDisplay.dp2px(20), 0, LocalDisplay.dp2px(20));
		refreshHeader.initWithString("LOOK ME");

		refreshLayout.setLoadingMinTime(1000);
		refreshLayout.setDurationToCloseHeader(1500);
		refreshLayout.setHeaderView(refreshHeader);
		refreshLayout.addPtrUIHandler(refreshHeader);
		refreshLayout.setPtrHandler(new SearchVideosPtrHandler(this));

		// load more container
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer
				.setLoadMoreHandler(new SearchVideosLoadMoreHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.try_net:
			loadingView.setVisibility(View.VISIBLE);
			loadingGif.setVisibility(View.VISIBLE);
			tryNetView.setVisibility(View.GONE);
			// This retries the same page. page only advances on a data message, so a page that
			// failed is requested again.
			LookMeApi.getTagLives(requestCallback, tagId, page, token);
			break;
		case R.id.back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LMApplication.removeActivity(this);
	}
}
