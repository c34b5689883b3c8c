/*
 * Shows the signed-in user's own profile page: a header with avatar, name, motto and follow
 * counts, a horizontal row of fans and a list of the user's lives. onCreateView inflates the root
 * view once and reuses it on later calls. onResume calls refreshData, which asks
 * LookMeApi.getUserHome for the page data through a UserInfoRequestCallback built on this
 * fragment. Event-bus events arrive while the fragment is registered: RefreshEvent posts message 6
 * to the UserInfoHandler, and ShareInfo patches follower entries held in totalUser. reloadUserInfo
 * rebinds the header from the cached loginUser and refills both lists from totalUser.
 */
package com.obsanix.lookme.components.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.LookMeApi;

import app.event.EventBusHolder;
import app.event.RefreshEvent;
import app.event.ShareInfo;
import app.helper.ImageOptions;
import app.helper.LiveUtils;
import app.helper.UserStore;
import app.home.FansRankAdapter;
import app.home.UserLivesAdapter;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.activity.account.LMUserAccountActivity;
import com.obsanix.lookme.components.activity.setting.LMUserSettingActivity;
import com.obsanix.lookme.components.activity.user.LMUserAllLivesActivity;
import com.obsanix.lookme.components.activity.user.LMUserEditUserInfoActivity;
import com.obsanix.lookme.components.activity.user.LMUserFansActivity;
import com.obsanix.lookme.components.activity.user.LMUserFollowActivity;
import com.obsanix.lookme.components.base.BaseFragment;
import com.obsanix.lookme.model.bean.LMFollowerInUserBean;
import com.obsanix.lookme.model.bean.LMLoginUserBean;
import com.obsanix.lookme.model.bean.LMSearchLiveBean;
import com.obsanix.lookme.model.bean.LMTotalUserBean;
import com.obsanix.lookme.widget.gifview.LoadingGifImageView;
import com.obsanix.lookme.widget.other.ListViewForScrollView;

import java.util.List;

public class LMUserFragment extends BaseFragment implements
		View.OnClickListener {


	Activity activity;
	private View rootView;
	private FansRankAdapter fansAdapter;
	private UserLivesAdapter liveAdapter;
	/**
	 * While true, every refreshData call hides both lists and the error views and shows the
	 * loading spinner before sending its request.
	 */
	boolean firstLoad = true;
	/**
	 * When true, bindUserInfo re-reads loginUser from UserStore; reloadUserInfo clears it so that
	 * the loginUser object already in memory is bound instead.
	 */
	boolean needUserReload = true;

	private LinearLayout emptyLayout;
	/**
	 * 设置
	 */
	private ImageView ivSetting;
	/**
	 * 用户头像
	 */
	private ImageView ivUserImage;
	private TextView tvUsername;
	/**
	 * 用户个人宣言
	 */
	private TextView tvMotto;
	/**
	 * 编辑用户个人信息
	 */
	private LinearLayout editUserInfoLayout;
	/**
	 * 用户账户
	 */
	private TextView tvAccount;
	/**
	 * 新粉丝的布局
	 */
	private RelativeLayout newFansLayout;
	private LinearLayout followedLayout;
	private TextView tvFollowingNumber;
	private TextView tvNewFans;
	private TextView tvFollowCount;
	RecyclerView fansRecycler;
	/**
	 * 查看更多的布局
	 */
	private LinearLayout seeMoreLayout;
	ListViewForScrollView historyList;
	LinearLayout loadingLayout;
	LoadingGifImageView progressBar;
	LinearLayout tryNetLayout;
	LinearLayout notOtherLayout;
	TextView tvRemindInfo;
	TextView tvRemindLiveInfo;
	
	/**
	 * Read by refreshData, bindUserInfo and onClick without null checks, so bindUserInfo must have
	 * loaded it before any of them runs.
	 */
	LMLoginUserBean loginUser;
	/**
	 * Home-page data used by reloadUserInfo, updateLists and updateFollowState; reloadUserInfo and
	 * updateLists dereference it directly, so it must be set before they run.
	 */
	LMTotalUserBean totalUser;
	
	/**
	 * Built with the default Handler constructor, so it uses the looper of the thread that creates
	 * the fragment, and messages posted to it from events or callbacks run there.
	 */
	Handler handler = new UserInfoHandler(this);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy, so the onEvent methods can be called for the
		// whole life of the fragment, including while its view is destroyed.
		EventBusHolder.getBus().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBusHolder.getBus().unregister(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view hierarchy and the header binding are built only on the first call, and later
		// calls return the same rootView.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.lm_userfragment_layout, null);
			findViews();
			bindListeners();
			bindUserInfo();
		} else {
			// A view that still has a parent cannot be added to a new container, so the cached
			// root is detached from its old parent before it is returned.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshData();
	}

	public void onEvent(RefreshEvent event) {
		Message msg = new Message();
		// The event only posts message 6, so the actual refresh runs on the handler's looper
		// whatever thread posted the event.
		msg.what = 6;
		handler.sendMessage(msg);
	}

	public void onEvent(ShareInfo shareInfo) {
		// The ShareInfo fields carry follow data here: url holds the user id, image url the follow
		// status and title the follower count.
		updateFollowState(shareInfo.getUrl(), shareInfo.getImageUrl(),
				shareInfo.getTitle());
	}

	private void updateFollowState(String userId, String concernUserId,
			String state) {
		// 关注或者取消关注别的用户，更新本地的关注状态
		if (totalUser == null || totalUser.getFollowers() == null
				|| totalUser.getFollowers().size() <= 0) {
			// With no page data or no followers loaded yet there is nothing to patch, and the
			// event is dropped.
			return;
		}
		// Every follower whose id matches is updated, not just the first. For example, arguments
		// "42", "1", "10" set follower 42 to follow status 1 with 10 followers. Each parseInt
		// throws NumberFormatException on a non-integer string.
		for (int i = 0; i < totalUser.getFollowers().size(); i++) {
			if (totalUser.getFollowers().get(i).getId() == Integer
					.parseInt(userId)) {
				totalUser.getFollowers().get(i)
						.setFollow_status(Integer.parseInt(concernUserId));
				totalUser.getFollowers().get(i)
						.setFollowers_count(Integer.parseInt(state));
			}
		}
	}

	/**
	 * 首次加载时显示加载状态，然后请求用户主页数据
	 */
	private void refreshData() {
		// The loading state is shown only while firstLoad holds; otherwise the current lists stay
		// visible during the request.
		if (firstLoad) {
			fansRecycler.setVisibility(View.GONE);
			historyList.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			tryNetLayout.setVisibility(View.GONE);
			notOtherLayout.setVisibility(View.GONE);
			tvRemindInfo.setVisibility(View.GONE);
			tvRemindLiveInfo.setVisibility(View.GONE);
		}

		// The request uses loginUser's id and token, so it depends on bindUserInfo having already
		// run in onCreateView.
		LookMeApi.getUserHome(new UserInfoRequestCallback(this),
				loginUser.getUser_info().getId(), loginUser.getToken());

	}

	/**
	 * 设置监听事件
	 */
	private void bindListeners() {
		ivSetting.setOnClickListener(this);
		editUserInfoLayout.setOnClickListener(this);
		tvAccount.setOnClickListener(this);
		newFansLayout.setOnClickListener(this);
		followedLayout.setOnClickListener(this);
		seeMoreLayout.setOnClickListener(this);
		tryNetLayout.setOnClickListener(this);
		historyList.setOnFocusChangeListener(new UserSearchFocusListener(this));
	}

	/**
	 * 绑定id
	 */
	private void findViews() {
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.history_notdata);
		ivSetting = (ImageView) rootView.findViewById(R.id.person_setting);
		ivUserImage = (ImageView) rootView.findViewById(R.id.user_image);
		tvUsername = (TextView) rootView.findViewById(R.id.username);
		tvMotto = (TextView) rootView.findViewById(R.id.user_motto);
		editUserInfoLayout = (LinearLayout) rootView
				.findViewById(R.id.edit_userinfo);
		tvAccount = (TextView) rootView.findViewById(R.id.user_account_tv);
		newFansLayout = (RelativeLayout) rootView.findViewById(R.id.new_fans_rl);
		followedLayout = (LinearLayout) rootView.findViewById(R.id.followed_ll);
		tvFollowingNumber = (TextView) rootView
				.findViewById(R.id.following_number);
		tvNewFans = (TextView) rootView.findViewById(R.id.new_fans_tv);
		tvFollowCount = (TextView) rootView.findViewById(R.id.follow_count_tv);
		fansRecycler = (RecyclerView) rootView.findViewById(R.id.fans_rv);
		seeMoreLayout = (LinearLayout) rootView.findViewById(R.id.see_more_ll);
		historyList = (ListViewForScrollView) rootView.findViewById(R.id.history_lv);
		loadingLayout = (LinearLayout) rootView.findViewById(R.id.loading_ll);
		progressBar = (LoadingGifImageView) rootView.findViewById(R.id.progressbar);
		tryNetLayout = (LinearLayout) rootView.findViewById(R.id.try_net);
		notOtherLayout = (LinearLayout) rootView.findViewById(R.id.not_other);
		tvRemindInfo = (TextView) rootView.findViewById(R.id.remind_info_common);
		tvRemindLiveInfo = (TextView) rootView
				.findViewById(R.id.remind_show_live_common);
	}

	/**
	 * 绑定用户的信息
	 */
	final void bindUserInfo() {
		if (needUserReload) {
			// UserStore.getUser(0) supplies the stored login user whose fields the header shows.
			loginUser = UserStore.getUser(0);
		}
		LMApplication.imageLoader.displayImage(loginUser.getUser_info()
				.getHead_pic(), ivUserImage,
				ImageOptions.avatarOptions);
		// The display name falls back from name to mobile number, then to an empty string.
		if (!TextUtils.isEmpty(loginUser.getUser_info().getName())) {
			tvUsername.setText(loginUser.getUser_info().getName());
		} else if (!TextUtils.isEmpty(loginUser.getUser_info()
				.getMobile())) {
			tvUsername.setText(loginUser.getUser_info().getMobile());
		} else {
			tvUsername.setText("");
		}
		tvMotto.setText(TextUtils.isEmpty(loginUser.getUser_info()
				.getIntroduction()) ? "" : loginUser.getUser_info()
				.getIntroduction());
		// Counts are stored as strings. An empty count shows "0"; otherwise it is parsed and
		// shortened by LiveUtils.formatCount, and a non-numeric value throws
		// NumberFormatException. This view shows followers_count, while tvFollowCount below shows
		// follows_count.
		tvFollowingNumber
				.setText(TextUtils.isEmpty(loginUser.getUser_info()
						.getFollowers_count()) ? "0" : LiveUtils.formatCount(Integer
						.parseInt(loginUser.getUser_info().getFollowers_count())));
		tvFollowCount
				.setText(TextUtils.isEmpty(loginUser.getUser_info()
						.getFollows_count()) ? "0" : LiveUtils.formatCount(Integer
						.parseInt(loginUser.getUser_info().getFollows_count())));
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.try_net:
			// The retry view simply re-runs the same home-page request.
			refreshData();
			break;

		case R.id.followed_ll:
			intent = new Intent(activity, LMUserFollowActivity.class);
			// The follow and fans screens both receive the extras class "user" and the login
			// user's id.
			intent.putExtra("class", "user");
			intent.putExtra("id", loginUser.getUser_info().getId());
			activity.startActivity(intent);
			break;
		case R.id.see_more_ll:
			intent = new Intent(activity, LMUserAllLivesActivity.class);
			intent.putExtra("userId", loginUser.getUser_info().getId());
			intent.putExtra("userHeadPic", loginUser.getUser_info().getHead_pic());
			// This case calls the fragment's own startActivity, while the other cases go through
			// the stored activity.
			startActivity(intent);
			break;
		case R.id.person_setting:
			activity.startActivity(new Intent(activity,
					LMUserSettingActivity.class));
			break;
		case R.id.edit_userinfo:
			activity.startActivity(new Intent(activity,
					LMUserEditUserInfoActivity.class));
			break;
		case R.id.user_account_tv:
			activity.startActivity(new Intent(activity,
					LMUserAccountActivity.class));
			break;
		case R.id.new_fans_rl:
			// The new-fans badge is hidden as soon as the fans screen opens; updateLists shows it
			// again if later page data still reports unread followers.
			tvNewFans.setVisibility(View.GONE);
			intent = new Intent(activity, LMUserFansActivity.class);
			intent.putExtra("class", "user");
			intent.putExtra("id", loginUser.getUser_info().getId());
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	
	
	/**
	 * 用户信息重新加载
	 */
	final void reloadUserInfo() {
		// Clearing the flag makes bindUserInfo bind the current in-memory loginUser instead of
		// reloading it from UserStore.
		needUserReload = false;
		bindUserInfo();
		updateLists(totalUser.getFollowers(),
				totalUser.getLives(), loginUser.getUser_info().getHead_pic());
	}

	/**
	 * 更新两个列表
	 */
	private void updateLists(List<LMFollowerInUserBean> fansList,
			List<LMSearchLiveBean> myLiveList, String headPic) {
		// The unread count is shown as a capped badge. A count above 99 shows "99+", 0 hides the
		// badge, and 1 to 99 shows the number; for example, 150 gives "99+" and 7 gives "7". A
		// negative count matches no branch and leaves the badge unchanged.
		if (!TextUtils.isEmpty(totalUser.getInfo().getUnreadFollowerNumber())) {
			int newFansNumber = Integer.parseInt(totalUser.getInfo()
					.getUnreadFollowerNumber());
			if (newFansNumber > 99) {
				tvNewFans.setVisibility(View.VISIBLE);
				tvNewFans.setText("99+");
			} else if (newFansNumber == 0) {
				tvNewFans.setVisibility(View.GONE);
				tvNewFans.setText("0");
			} else if (newFansNumber <= 99 && newFansNumber != 0) {
				tvNewFans.setVisibility(View.VISIBLE);
				tvNewFans.setText(newFansNumber + "");
			}
		} else {
			tvNewFans.setVisibility(View.GONE);
			tvNewFans.setText("");
		}
		// An empty or null fans list hides the row. Otherwise the adapter is created once and
		// reused with new data, and a fresh horizontal LinearLayoutManager is set on each update.
		if (fansList != null && fansList.size() > 0) {
			fansRecycler.setVisibility(View.VISIBLE);

			if (fansAdapter == null) {
				fansAdapter = new FansRankAdapter(activity);
			}

			LinearLayoutManager manager = new LinearLayoutManager(activity);
			manager.setOrientation(LinearLayoutManager.HORIZONTAL);
			fansRecycler.setLayoutManager(manager);
			fansAdapter.setUsers(fansList);
			fansRecycler.setAdapter(fansAdapter);

		} else {
			fansRecycler.setVisibility(View.GONE);
		}

		// With no lives, the empty-state layout replaces both the list and the see-more link.
		if (myLiveList != null && myLiveList.size() > 0) {

			historyList.setVisibility(View.VISIBLE);

			emptyLayout.setVisibility(View.GONE);
			// Five or more lives show the see-more link, so 5 shows it and 4 hides it.
			if (myLiveList.size() >= 5) {
				seeMoreLayout.setVisibility(View.VISIBLE);
			} else {
				seeMoreLayout.setVisibility(View.GONE);
			}
			// The adapter is created once with the head picture passed on that first call, and
			// later calls do not give it a new one.
			if (liveAdapter == null) {
				liveAdapter = new UserLivesAdapter(activity, headPic);
			}
			liveAdapter.setItems(myLiveList);
			historyList.setAdapter(liveAdapter);
		} else {
			seeMoreLayout.setVisibility(View.GONE);
			historyList.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroyView() {
		// The cached root is detached before the view is torn down, so the next onCreateView can
		// attach the same view again.
		if (rootView != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		super.onDestroyView();
	}

}
