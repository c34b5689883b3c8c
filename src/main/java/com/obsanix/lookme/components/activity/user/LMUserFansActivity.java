/*
 * Lists the followers of the user named by the "id" extra, with pull-to-refresh and load-more
 * paging. The "class" extra decides whether the title reads for a guest view or for one's own
 * list. loadFans sends the page to LookMeApi.getFollowers with a UserSearchCallback built on this
 * activity. FansMessageHandler and the refresh and load-more listeners get this activity too, and
 * classes in this package can reach its package-private fields. A follow tap in a row goes to
 * onItemUpdated, and follow changes posted on the bus as ShareInfo are applied to matching rows by
 * updateItem.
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

import app.event.EventBusHolder;
import app.event.ShareInfo;
import app.helper.UserStore;
import app.home.WhoToFollowAdapter;
import app.ui.image.IndexedTextListener;

import api.LookMeApi;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseActivity;
import com.obsanix.lookme.model.bean.LMLoginUserBean;
import com.obsanix.lookme.model.bean.LMSearchUserItemBean;
import com.obsanix.lookme.widget.gifview.LoadingGifImageView;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的粉丝
 */

public class LMUserFansActivity extends BaseActivity implements
		View.OnClickListener, IndexedTextListener
{
	private ImageView backButton;
	private TextView titleText;

	PtrFrameLayout ptrFrame;
	LoadMoreListViewContainer loadMoreContainer;
	ListView fansListView;
	RelativeLayout loadingView;
	LoadingGifImageView progressBar;
	LinearLayout tryNetLayout;
	LinearLayout notOtherLayout;
	TextView remindInfoText;
	TextView remindShowLiveText;

	private LMLoginUserBean loginUser;
	private String userId;

	/**
	 * Comes from the "class" extra, and "guest" selects the other-user title. initList calls
	 * equals on it, so it must not be null.
	 */
	String pageType;

	WhoToFollowAdapter adapter;
	List<LMSearchUserItemBean> fans;

	/**
	 * Page sent with each getFollowers request; it starts at 1, and this class never changes it.
	 */
	int page = 1;

	boolean isFirstLoad = true;
	boolean isLoading = false;

	/**
	 * 消息处理
	 */
	Handler handler = new FansMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LMApplication.addActivity(this);
		// Registered so that onEvent(ShareInfo) is delivered; onDestroy unregisters.
		EventBusHolder.getBus().register(this);

		setContentView(R.layout.lm_message_newfans_layout);
		pageType = getIntent().getStringExtra("class");
		userId = getIntent().getStringExtra("id");
		loginUser = UserStore.getUser(0);
		findViews();
		bindClicks();
		initList();
		loadFans();
	}

	private void updateItem(String id, String status, String count)
	{

		// Every entry with this id is updated, not just the first one. Status and count must be
		// decimal integers, or Integer.parseInt throws NumberFormatException and the adapter is
		// not refreshed.
		for (int i = 0; i < fans.size(); i++)
		{
			if (fans.get(i).getId().equals(id))
			{
				fans.get(i).setFollow_status(Integer.parseInt(status));
				fans.get(i).setFollowers_count(Integer.parseInt(count));
			}
		}

		// The same list is handed back to the adapter before the notify call, so the rows redraw
		// with the new values.
		adapter.setUsers(fans);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 接收通知
	 * 
	 * @param info
	 */
	public void onEvent(ShareInfo info)
	{
		// ShareInfo fields are reused here: url is the user id, imageUrl the follow status and
		// title the follower count. For example, "7", "1" and "20" set user 7 to status 1 with 20
		// followers.
		updateItem(info.getUrl(), info.getImageUrl(), info.getTitle());
	}

	/**
	 * 加载粉丝列表
	 */
	final void loadFans()
	{
		if (isFirstLoad)
		{
			// On a first load the list is hidden and the loading animation shows, while the retry,
			// empty and reminder views are set to gone.
			ptrFrame.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			tryNetLayout.setVisibility(View.GONE);
			notOtherLayout.setVisibility(View.GONE);
			remindInfoText.setVisibility(View.GONE);
			remindShowLiveText.setVisibility(View.GONE);

		}
		// In this call the user id comes before the token.
		LookMeApi.getFollowers(new UserSearchCallback(this), userId,
				loginUser.getToken(), page);
	}

	private void initList()
	{

		if (pageType.equals("guest"))
		{
			titleText.setText("TA的粉丝");
		} else
		{
			titleText.setText("新的粉丝");
		}

		fans = new ArrayList<LMSearchUserItemBean>();
		// The adapter gets this activity twice, as context and as the IndexedTextListener, plus
		// the logged-in user's id.
		adapter = new WhoToFollowAdapter(this, this, loginUser.getUser_info()
				.getId());
		fansListView.setAdapter(adapter);

		final StoreHouseHeader header = new StoreHouseHeader(this);
		header.setPadding(0, LocalDisplay.dp2px(20), 0, LocalDisplay.dp2px(20));
		header.initWithString("Look Me");

		// 设置下拉组件
		ptrFrame.setLoadingMinTime(1000);
		// The header stays at least 1000 ms and closes over 1500 ms; refreshing is handed to
		// FansPtrRefreshListener.
		ptrFrame.setDurationToCloseHeader(1500);
		ptrFrame.setHeaderView(header);
		ptrFrame.addPtrUIHandler(header);
		ptrFrame.setPtrHandler(new FansPtrRefreshListener(this));

		// 上拉加载
		loadMoreContainer.useDefaultFooter();
		// Scrolling to the end of the list calls FansLoadMoreListener with this activity.
		loadMoreContainer.setLoadMoreHandler(new FansLoadMoreListener(this));

	}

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
		titleText = (TextView) findViewById(R.id.title);
		loadingView = (RelativeLayout) findViewById(R.id.loading_view);
		progressBar = (LoadingGifImageView) findViewById(R.id.progressbar);
		tryNetLayout = (LinearLayout) findViewById(R.id.try_net);
		notOtherLayout = (LinearLayout) findViewById(R.id.not_other);
		remindInfoText = (TextView) findViewById(R.id.remind_info_common);
		remindShowLiveText = (TextView) findViewById(R.id.remind_show_live_common);
		ptrFrame = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
		loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
		fansListView = (ListView) findViewById(R.id.user_fans_lv);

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
			loadFans();
			break;

		}

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		LMApplication.removeActivity(this);
		// Pairs with the register call in onCreate, so no ShareInfo events reach a destroyed
		// screen.
		EventBusHolder.getBus().unregister(this);
	}

	@Override
	public void onItemUpdated(int position, String itemId)
	{
		// The loading view is shown before the follow request is sent.
		showLoading();
		fetchUserById(position, itemId);

	}

	private void fetchUserById(int position, String itemId)
	{
		// Despite the method name, this sends LookMeApi.follow for itemId with the token, and the
		// row position is stored in the callback object.
		LookMeApi.follow(new FansFollowStatusCallback(this, position), itemId,
				loginUser.getToken());
	}

}
