/*
 * Shows a friend-search screen for WeChat sharing using the lm_sinaweibo_friends_fragment layout,
 * whose remind and search texts are replaced during setup. onAttach keeps the activity that later
 * calls need. onCreateView inflates a new view each time, and initViews finds and configures the
 * views, starting with the loading view hidden. Tapping the search area calls
 * RequestLauncher.launchGetActivity with the WechatFriendsHandler built on this fragment. shareApp
 * builds an LMShareBean from the app icon and the item's title, description and link, and hands it
 * to ShareHelper for SHARE_MEDIA.WEIXIN.
 */
package com.obsanix.lookme.components.fragment;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.RequestLauncher;

import app.helper.ShareHelper;
import app.helper.UserStore;

import com.obsanix.lookme.R;
import com.obsanix.lookme.components.base.BaseFragment;
import com.obsanix.lookme.model.bean.LMShareAppBean;
import com.obsanix.lookme.model.bean.LMShareBean;
import com.obsanix.lookme.widget.gifview.LoadingGifImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 微信好友的fragment
 * 
 */
public class LMWechatFriendsFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Set to true by setUserVisibleHint once the fragment is both shown and visible to the user.
	 */
	private boolean isVisibleLoaded;
	private Activity activity;
	private boolean hideGotoSearch = false;
	private RelativeLayout recommendLoadingView;
	private LoadingGifImageView progressBar;
	private LinearLayout tryNetLayout;
	private RelativeLayout gotoSearchLayout;
	private boolean loaded;
	private LinearLayout goFindFriendLayout;
	/**
	 * Private fields read by no method of this class; shareApp uses a local shareBean rather than
	 * the field.
	 */
	private boolean pendingShare = false;
	private TextView tvRemindInfo;
	private TextView tvSearchArea;
	private LMShareBean shareBean;
	private RelativeLayout noticeLayout;


	/**
	 * Passed to RequestLauncher so that the search request started in onClick can report back
	 * through this fragment's handler.
	 */
	private Handler handler = new WechatFriendsHandler(this);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.lm_sinaweibo_friends_fragment,
				null);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		recommendLoadingView = (RelativeLayout) view
				.findViewById(R.id.recommend_loadingview);
		recommendLoadingView.setVisibility(View.GONE);
		progressBar = (LoadingGifImageView) view.findViewById(R.id.progressbar);
		tryNetLayout = (LinearLayout) view.findViewById(R.id.try_net);
		tryNetLayout.setOnClickListener(this);
		gotoSearchLayout = (RelativeLayout) view.findViewById(R.id.goto_search);

		goFindFriendLayout = (LinearLayout) view
				.findViewById(R.id.go_find_friend);
		goFindFriendLayout.setOnClickListener(this);

		// The flag is read only during view setup, so it must be set before onCreateView to hide
		// the search entry.
		if (hideGotoSearch) {
			gotoSearchLayout.setVisibility(View.GONE);
		}
		tvRemindInfo = (TextView) view.findViewById(R.id.remindinfo);
		tvRemindInfo.setText("把LookMe分享给你更多的好友吧！");
		tvSearchArea = (TextView) view.findViewById(R.id.search_area);
		tvSearchArea.setText("搜索微信好友");
		tvSearchArea.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// isVisible() is false until the view is attached and shown, so a hint that arrives early
		// does not set the flag.
		if (isVisible() && isVisibleToUser && !isVisibleLoaded) {
			isVisibleLoaded = true;
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// A visible hint is sent once the view exists, so the flag can be set even when no pager
		// ever calls setUserVisibleHint.
		setUserVisibleHint(true);
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	void shareApp(LMShareAppBean appItem) {
		String title = appItem.getTitle();
		String desc = appItem.getDesc();
		// This local variable shadows the field of the same name, so each share builds its own
		// bean and the field is never changed.
		LMShareBean shareBean = new LMShareBean();
		// The app icon is decoded from resources on every share and used as the share image.
		UMImage mImage = new UMImage(activity,
				BitmapFactory.decodeResource(getResources(), R.drawable.lookme_icon));
		shareBean.setImage(mImage);
		shareBean.setTitle(title);
		shareBean.setContent(desc);
		// The item's content value serves as the link target of the share.
		shareBean.setTargetUrl(appItem.getContent());
		ShareHelper.share(activity, shareBean, SHARE_MEDIA.WEIXIN);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.search_area:// 搜索微信联系人
			// The request passes "1" with the token of the stored user from UserStore.getUser(0).
			RequestLauncher.launchGetActivity(handler, activity, "1",
					UserStore.getUser(0).getToken());
			break;
		default:
			break;
		}
	}
}
