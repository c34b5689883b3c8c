/*
 * Applies user-list and follow results to LMWhoToFanActivity on the handler's looper. what 1 is a
 * failed load, 2 brings a page of users in obj, 3 shows obj as a toast, and 4 brings a FollowUser
 * for row arg1. For loads, isFirstLoad chooses between full-screen states, such as retry or the
 * empty notice, and in-place list updates. A full page keeps load-more open.
 */
package com.obsanix.lookme.components.activity.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import app.event.EventBusHolder;
import app.event.ShareInfo;

import com.obsanix.lookme.model.bean.LMUserFollowStatusBean.FollowUser;
import com.obsanix.lookme.model.bean.LMWhoToFanDataBean.WhoToFanUser;

import java.util.ArrayList;

class WhoToFanHandler extends Handler {
	final LMWhoToFanActivity activity;

	WhoToFanHandler(LMWhoToFanActivity lmWhoToFanActivity) {
		activity = lmWhoToFanActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // 数据获取失败
			// Only a first-load failure takes over the screen with the retry layout. Later
			// failures leave the loaded rows in place.
			if (activity.isFirstLoad) {
				activity.ptrFrame.setVisibility(View.GONE);
				activity.loadingView.setVisibility(View.VISIBLE);
				activity.loadingGif.setVisibility(View.GONE);
				activity.tryNetLayout.setVisibility(View.VISIBLE);
				activity.notOtherLayout.setVisibility(View.GONE);
				activity.remindInfoView.setVisibility(View.GONE);
				activity.remindShowLiveView.setVisibility(View.GONE);
			}
			activity.ptrFrame.refreshComplete();
			// hasMore is true, so load-more stays enabled and a later scroll tries the same page
			// again.
			activity.loadMoreContainer.loadMoreFinish(false, true);
			break;
		case 2: // 数据获取成功
			if (activity.isFirstLoad) {
				activity.ptrFrame.setVisibility(View.VISIBLE);
				activity.loadingView.setVisibility(View.GONE);
				activity.loadingGif.setVisibility(View.VISIBLE);
				activity.tryNetLayout.setVisibility(View.GONE);
				activity.notOtherLayout.setVisibility(View.GONE);
				activity.remindInfoView.setVisibility(View.GONE);
				activity.remindShowLiveView.setVisibility(View.GONE);
			}
			// Old rows are cleared only once a refresh has succeeded, so a failed refresh keeps
			// the previous list.
			if (activity.isRefreshing) {
				activity.users.clear();
				activity.adapter.notifyDataSetChanged();
			}
			activity.ptrFrame.refreshComplete();
			// obj holds the user list that WhoToFanRequestCallback extracts from the response
			// data.
			ArrayList<WhoToFanUser> datas = (ArrayList<WhoToFanUser>) msg.obj;
			if (datas != null && datas.size() > 0) {
				// Exactly 15 rows, the page size loadData asks for, means more may follow. For
				// example, 15 rows keep load-more open and 9 rows close it. A last page of exactly
				// 15 leads to one more request that comes back empty.
				if (datas.size() == 15) {
					activity.loadMoreContainer.loadMoreFinish(false, true);
				} else {
					activity.loadMoreContainer.loadMoreFinish(false, false);
				}
				activity.users.addAll(datas);
				activity.adapter.setUsers(activity.users);
				activity.adapter.notifyDataSetChanged();
				// pageNum and isFirstLoad change only on a non-empty page. An empty page leaves
				// them untouched and ends load-more.
				activity.pageNum++;
				activity.isFirstLoad = false;
			} else {
				// An empty page closes load-more. After a refresh that returns nothing, once an
				// earlier page had rows, the list has already been cleared and stays blank without
				// the notice, because isFirstLoad is false.
				activity.loadMoreContainer.loadMoreFinish(false, false);
				if (activity.isFirstLoad) {
					activity.ptrFrame.setVisibility(View.GONE);
					activity.loadingView.setVisibility(View.VISIBLE);
					activity.loadingGif.setVisibility(View.GONE);
					activity.tryNetLayout.setVisibility(View.GONE);
					activity.notOtherLayout.setVisibility(View.VISIBLE);
					activity.remindInfoView.setVisibility(View.VISIBLE);
					activity.remindInfoView.setText("暂无数据");
					activity.remindShowLiveView.setVisibility(View.GONE);
				}
			}
			break;
		case 3:
			Toast.makeText(activity, "" + msg.obj,
					Toast.LENGTH_SHORT).show();
			break;
		case 4: // 关注数据获取成功
			// arg1 indexes users as passed through WhoToFanFollowCallback. Status and count are
			// stored as strings.
			activity.users.get(msg.arg1).setFollow_status(
					"" + ((FollowUser) msg.obj).getFollow_status());
			activity.users.get(msg.arg1).setFollowers_count(
					"" + ((FollowUser) msg.obj).getFollowers_count());
			activity.adapter.notifyDataSetChanged();
			// The ShareInfo packs the user id into url, the follow status into imageUrl and the
			// follower count into title. The activity's own onEvent also receives it and applies
			// the same values again.
			ShareInfo shareInfo = new ShareInfo();
			shareInfo.setUrl(activity.users.get(msg.arg1).getId());
			shareInfo.setImageUrl("" + ((FollowUser) msg.obj).getFollow_status());
			shareInfo.setTitle("" + ((FollowUser) msg.obj).getFollowers_count());
			EventBusHolder.getBus().post(shareInfo);
			break;
		default:
			break;
		}
	}
}
