/*
 * Shows one user's lives in a pull-to-refresh list with load-more paging. onCreate reads the
 * target user id and head picture from the intent and takes the stored login user. It then wires
 * the views, the clicks and the list before the first loadLives call. loadLives sends the current
 * page to LookMeApi.getUserLives with a UserLivesCallback built on this activity. That callback,
 * LivesHandler and the refresh and load-more handlers all receive this activity, and classes in
 * this package can reach its package-private fields such as page, lives, adapter and the loading
 * flags.
 */
package com.obsanix.lookme.components.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.helper.UserStore;
import app.home.UserLivesAdapter;

import api.LookMeApi;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseActivity;
import com.obsanix.lookme.model.bean.LMLoginUserBean;
import com.obsanix.lookme.model.bean.LMSearchLiveBean;
import com.obsanix.lookme.widget.gifview.LoadingGifImageView;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

public class LMUserAllLivesActivity extends BaseActivity implements
		View.OnClickListener
{
	private ImageView backButton;
	PtrFrameLayout ptrFrame;
	LoadMoreListViewContainer loadMoreContainer;
	ListView livesListView;
	RelativeLayout loadingView;
	LoadingGifImageView progressBar;
	LinearLayout tryNetLayout;
	LinearLayout notOtherLayout;
	TextView remindInfoText;
	TextView remindShowLiveText;
	private LMLoginUserBean loginUser;
	private String userId;
	private String userHeadPic;

	UserLivesAdapter adapter;
	List<LMSearchLiveBean> lives;

	/**
	 * Page number sent with each getUserLives request; it starts at 1 and this class never
	 * advances it.
	 */
	int page = 1;

	/**
	 * While true, loadLives swaps the list out for the full-screen loading view; this class never
	 * sets it to false, so every retry tap does the same.
	 */
	boolean isFirstLoad = true;
	boolean isLoading = false;

	/**
	 * 消息处理
	 */
	Handler handler = new LivesHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LMApplication.addActivity(this);

		setContentView(R.layout.lm_user_all_lives_layout);
		userId = getIntent().getStringExtra("userId");
		userHeadPic = getIntent().getStringExtra("userHeadPic");
		// Index 0 is taken as the logged-in user; loadLives reads its token on every call, so a
		// user must be stored before this screen opens.
		loginUser = UserStore.getUser(0);
		// Views must be looked up before bindClicks, initList and loadLives, because all three use
		// them.
		findViews();
		bindClicks();
		initList();
		loadLives();
	}

	/**
	 * 加载用户直播列表
	 */
	final void loadLives()
	{
		if (isFirstLoad)
		{
			// On a first load the pull-to-refresh list is hidden and only the loading view and its
			// progress animation show. The retry, empty and reminder views are reset to gone, so a
			// retry tap starts from the same state.
			ptrFrame.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			tryNetLayout.setVisibility(View.GONE);
			notOtherLayout.setVisibility(View.GONE);
			remindInfoText.setVisibility(View.GONE);
			remindShowLiveText.setVisibility(View.GONE);

		}
		// In this call the token comes before the user id; the callback is given this activity
		// rather than a single view.
		LookMeApi.getUserLives(new UserLivesCallback(this),
				loginUser.getToken(), userId, page);
	}

	private void initList()
	{
		// The list starts empty, and the adapter is built with the head picture taken from the
		// intent extra.
		lives = new ArrayList<LMSearchLiveBean>();
		adapter = new UserLivesAdapter(this, userHeadPic);
		livesListView.setAdapter(adapter);

		final StoreHouseHeader header = new StoreHouseHeader(this);
		header.setPadding(0, LocalDisplay.dp2px(20), 0, LocalDisplay.dp2px(20));
		header.initWithString("Look Me");

		// 设置下拉组件
		ptrFrame.setLoadingMinTime(1000);
		// The refresh header stays at least 1000 ms and takes 1500 ms to close. It is also
		// registered as a UI handler so it follows the pull state, and the refresh itself is
		// handed to LivesRefreshHandler.
		ptrFrame.setDurationToCloseHeader(1500);
		ptrFrame.setHeaderView(header);
		ptrFrame.addPtrUIHandler(header);
		ptrFrame.setPtrHandler(new LivesRefreshHandler(this));

		// 上拉加载
		loadMoreContainer.useDefaultFooter();
		// Scrolling to the end of the list calls LivesLoadMoreListener with this activity, using
		// the container's default footer.
		loadMoreContainer.setLoadMoreHandler(new LivesLoadMoreListener(this));

	}

	/**
	 * 绑定点击事件
	 */
	private void bindClicks()
	{
		backButton.setOnClickListener(this);
		tryNetLayout.setOnClickListener(this);
	}

	/**
	 * 找到View
	 */
	private void findViews()
	{
		backButton = (ImageView) findViewById(R.id.back);
		loadingView = (RelativeLayout) findViewById(R.id.loading_view);
		progressBar = (LoadingGifImageView) findViewById(R.id.progressbar);
		tryNetLayout = (LinearLayout) findViewById(R.id.try_net);
		notOtherLayout = (LinearLayout) findViewById(R.id.not_other);
		remindInfoText = (TextView) findViewById(R.id.remind_info_common);
		remindShowLiveText = (TextView) findViewById(R.id.remind_show_live_common);
		ptrFrame = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
		loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
		livesListView = (ListView) findViewById(R.id.user_lives_lv);

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back:
			finish();
			break;
		// 点击重试
		case R.id.try_net:
			// Retries with the same page number.
			loadLives();
			break;

		}

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Pairs with addActivity in onCreate, so the application's activity list drops this
		// screen.
		LMApplication.removeActivity(this);
	}
}
