/*
 * Loads the user's Sina Weibo friends and lets the user follow every listed friend in one batch.
 * onCreateView reads the saved authorization flag, Weibo id and access token from
 * SharedPrefsHelper. It then either requests the friend list directly or restarts authorization
 * through the Umeng UMShareAPI kept in LMApplication.shareApi. Auth results go to authListener,
 * friend-list replies to requestCallback and the batch-follow reply to handler; each helper is
 * built with this fragment and works on its package-visible fields. The fragment is on the event
 * bus from onCreate to onDestroy, and each ShareInfo event sends a fresh friend-list request.
 */
package com.obsanix.lookme.components.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.home.WeiboFriendsAdapter;
import app.home.WeiboFriendsFollowAdapter;
import app.event.EventBusHolder;
import app.event.ShareInfo;
import app.helper.StringUtils;
import app.helper.UserStore;
import api.LookMeApi;
import api.RequestLauncher;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseFragment;
import com.obsanix.lookme.model.bean.LMWeiboFriendsBean;
import com.obsanix.lookme.utils.SharedPrefsHelper;
import com.obsanix.lookme.utils.ToastUtils;
import com.obsanix.lookme.widget.gifview.LoadingGifImageView;
import com.obsanix.lookme.widget.other.ListViewForScrollView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LMSinaWeiboFriendFragment extends BaseFragment implements View.OnClickListener{
	
	/** Constants */
	private static final int CODE_ONE = 1;
	private static final int CODE_TWO = 2;
	private static final int CODE_THREE = 3;
	private static final int CODE_FOUR = 4;
	private static final int CODE_FIVE = 5;
	
	private boolean authorized = false;// 新浪微博是否已授权
	
	// View
	Activity activity;
	RelativeLayout gotoSearchLayout;
	RelativeLayout findFriendFailLayout;
	LinearLayout findFriendResultLayout;
	private TextView addFriendsText;
	ListViewForScrollView searchResultList;
	WeiboFriendsFollowAdapter searchAdapter;
	List<LMWeiboFriendsBean> searchFriends;
	ListViewForScrollView chosenFriendsList;
	WeiboFriendsAdapter chosenAdapter;
	List<LMWeiboFriendsBean> chosenFriends;
	private String tempString;
	
	private TextView searchAreaText;
	RelativeLayout loadingView;
	LoadingGifImageView progressBar;
	LinearLayout tryNetLayout;
	
	String token;
	String weiboId;
	String accessToken;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBusHolder.getBus().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.lm_sinaweibo_friends_fragment, null);
		// Refreshes the shared UMShareAPI instance with this activity before the isInstall and
		// isAuthorize calls below use it.
		LMApplication.shareApi = UMShareAPI.get(activity);
		// All three values default to false or an empty string. On a first run neither branch
		// below is taken, and only the search entry is shown.
		authorized = SharedPrefsHelper.getBoolean("isSinaAuthorized",
				false);
		weiboId = SharedPrefsHelper.getString("weibo_id", "");
		accessToken = SharedPrefsHelper.getString("sina_access_token", "");
		token = UserStore.getUser(0).getToken();
		// Must come before the branches below, since initViews hides gotoSearchLayout based on
		// authorized and creates the adapters and lists.
		initViews(view);
		// 各种情况
		if (authorized && !StringUtils.isEmpty(weiboId)
				&& !StringUtils.isEmpty(accessToken)) {
			// 已经授权并且已经拿到了ID，直接请求好友列表
			LookMeApi.getWeiboFriends(requestCallback, token, accessToken, weiboId);
		} 
		// A separate if rather than else. Its condition excludes the first one, so at most one
		// branch runs, and with authorized false neither runs.
		if (authorized && (StringUtils.isEmpty(weiboId) || StringUtils.isEmpty(accessToken))) {
			// 已经授权但缺少ID或access_token，重新走授权流程
			if (LMApplication.shareApi.isInstall(activity,
					SHARE_MEDIA.SINA)) {
				// If the SDK still holds an authorization, it is deleted first. Only the else path
				// starts a new verification here, so what follows deleteOauth depends on
				// authListener.
				if (LMApplication.shareApi.isAuthorize(activity,
						SHARE_MEDIA.SINA)) {
					LMApplication.shareApi.deleteOauth(activity,
							SHARE_MEDIA.SINA, authListener);
				} else {
					SHARE_MEDIA platform = SHARE_MEDIA.SINA;
					LMApplication.shareApi.doOauthVerify(activity,
							platform, authListener);
				}
			} else {
				// Without the Weibo client installed, no authorization is attempted; the user only
				// sees this toast.
				Toast.makeText(activity, "请先安装微博客户端", Toast.LENGTH_SHORT)
						.show();
			}
		}
		return view;
	}

	private void initViews(View view) {
		loadingView = (RelativeLayout) view.findViewById(R.id.recommend_loadingview);
		// Hidden at start, because onCreateView may send no request at all when the saved
		// authorization data is incomplete.
		loadingView.setVisibility(View.GONE);
		progressBar = (LoadingGifImageView) view.findViewById(R.id.progressbar);
		tryNetLayout = (LinearLayout) view.findViewById(R.id.try_net);
		tryNetLayout.setOnClickListener(this);
		searchAreaText = (TextView) view.findViewById(R.id.search_area);
		searchAreaText.setText("搜索微博好友");
		searchAreaText.setOnClickListener(this);
		gotoSearchLayout = (RelativeLayout) view.findViewById(R.id.goto_search);
		// When already authorized, the search entry is hidden, since onCreateView then requests
		// the list or reauthorizes instead.
		if (authorized) {
			gotoSearchLayout.setVisibility(View.GONE);
		}
		findFriendFailLayout = (RelativeLayout) view.findViewById(R.id.find_friend_fail);
		findFriendResultLayout = (LinearLayout) view.findViewById(R.id.find_friend_result_ll);
		addFriendsText = (TextView) view.findViewById(R.id.addFriends);
		addFriendsText.setOnClickListener(this);
		searchResultList = (ListViewForScrollView) view.findViewById(R.id.search_friends_result_listview);
		chosenFriendsList = (ListViewForScrollView) view.findViewById(R.id.chosen_friends_listview);
		chosenFriendsList.setVisibility(View.GONE);
		searchAdapter = new WeiboFriendsFollowAdapter(activity);
		chosenAdapter = new WeiboFriendsAdapter(activity);
		// searchFriends holds the friends whose ids the addFriends button sends, so it starts
		// empty rather than null.
		searchFriends = new ArrayList<LMWeiboFriendsBean>();
		chosenFriends = new ArrayList<LMWeiboFriendsBean>();
		searchResultList.setAdapter(searchAdapter);
		chosenFriendsList.setAdapter(chosenAdapter);
		// Both adapter listeners are helper objects built with this fragment, so they can change
		// its lists and fields.
		searchAdapter.setFollowListener(new WeiboFriendItemClickListener(this));
		chosenAdapter.setListener(new WeiboFriendSearchClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.try_net:
			// Retry resends the friend request with the token, access token and Weibo id read in
			// onCreateView.
			progressBar.setVisibility(View.VISIBLE);
			tryNetLayout.setVisibility(View.GONE);
			LookMeApi.getWeiboFriends(requestCallback, token, accessToken, weiboId);
			break;
		case R.id.search_area:
			// Tapping the search entry starts a fresh Weibo verification whenever the client is
			// installed, whatever the saved flag says.
			if (LMApplication.shareApi.isInstall(activity,
					SHARE_MEDIA.SINA)) {
				SHARE_MEDIA platform = SHARE_MEDIA.SINA;
				LMApplication.shareApi.doOauthVerify(
						activity, platform, authListener);
			} else {
				ToastUtils.show(activity, "请先安装微博客户端");
			}
			break;
		case R.id.addFriends:
			// A null or empty list only shows a toast, and no request is sent.
			if (searchFriends == null || searchFriends.size() == 0) {
				ToastUtils.show(activity, "亲，您暂时没有可以批量添加的好友哦！");
			} else {
				// Builds {"follow_ids":[...]} from every listed friend in list order; for example,
				// ids a and b give {"follow_ids":[a,b]}.
				JSONArray array = new JSONArray();
				String param = "";
				JSONObject obj;
				try {
					for (int i = 0; i < searchFriends.size(); i++) {
						array.put(i, searchFriends.get(i).getId());
					}
					obj = new JSONObject();
					obj.put("follow_ids", array);
					param = obj.toString();
				} catch (Exception e) {
				}
				// The reply is posted to handler, a SinaFriendsHandler holding this fragment; the
				// user token goes along with the JSON.
				RequestLauncher.launchGetGifts(handler, activity, param, token);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Receives the Umeng authorization results for both the onCreateView reauthorization and the
	 * search-entry tap.
	 */
	private UMAuthListener authListener = new WeiboAuthListener(this);
	
	// Handler
	Handler handler = new SinaFriendsHandler(this);
	
	// Callback
	in.srain.cube.request.RequestHandler requestCallback = new SinaFriendsRequestCallback(this);
	
	/**
	 * The event bus calls this for each ShareInfo posted while the fragment is registered. It
	 * reuses the credentials held in the fields, which onCreateView filled.
	 */
	public void onEvent(ShareInfo event) {
		LookMeApi.getWeiboFriends(requestCallback, token, accessToken, weiboId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so no events reach this fragment after it is
		// destroyed.
		EventBusHolder.getBus().unregister(this);
	}
}
