/*
 * Updates the contacts-friends fragment's views according to the message code it receives. Code 1
 * shows the retry layout and code 3 shows the no-result view. Code 2 splits the returned users
 * into two lists by follow status and hands each list to its adapter. Codes 2200 and 1102 send the
 * phone-number upload again through LookMeApi with fragment.requestCallback, which reports back to
 * fragment.handler as code 1, 2 or 3.
 */
package com.obsanix.lookme.components.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import api.LookMeApi;

import com.obsanix.lookme.model.bean.LMSearchUserItemBean;
import com.obsanix.lookme.utils.ToastUtils;

import java.util.List;

/**
 * 
 * 类描述：通讯录好友页的消息处理
 */
class CellContactsHandler extends Handler {
		
	/**
	 * Fragment whose views, result lists and adapters every case reads or changes.
	 */
	final LMCellContactsFriendsFragment fragment;
	
	CellContactsHandler(LMCellContactsFriendsFragment fragment) {
		// The no-argument Handler binds to the Looper of the thread that builds it, so it must be
		// created on the UI thread for the view calls below to be allowed.
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.loadingView.setVisibility(View.VISIBLE);
			fragment.progressBar.setVisibility(View.GONE);
			fragment.tryNetLayout.setVisibility(View.VISIBLE);
			fragment.gotoSearch.setVisibility(View.GONE);
			break;
			
		case 2:
			fragment.loadingView.setVisibility(View.GONE);
			fragment.progressBar.setVisibility(View.GONE);
			fragment.tryNetLayout.setVisibility(View.GONE);
			fragment.gotoSearch.setVisibility(View.GONE);
			fragment.findFriendResultLayout.setVisibility(View.VISIBLE);
			//获取到结果
			List<LMSearchUserItemBean> rcuserList = (List<LMSearchUserItemBean>) msg.obj;
			//初始化这个变量
			fragment.searchResults.clear();
			// Both lists are cleared first, so each new result replaces the previous one instead
			// of adding to it.
			fragment.chosenFriends.clear();
			
			for (int i = 0; i < rcuserList.size(); i++) {
				LMSearchUserItemBean  searchItemBean = rcuserList.get(i);
				int  follow_status = searchItemBean.getFollow_status();
				// Status 0 or 2 goes to searchResults and any other value goes to chosenFriends;
				// for example, statuses [0, 1, 2] give two search results and one chosen friend.
				if (follow_status == 0 || follow_status == 2) {
					fragment.searchResults.add(searchItemBean);
				} else {
					fragment.chosenFriends.add(searchItemBean);	
				}
			}
			
			if (fragment.searchResults == null || fragment.searchResults.size() == 0) {
				fragment.searchFriendsResultList.setVisibility(View.GONE);
			} else {
				fragment.searchFriendsResultList.setVisibility(View.VISIBLE);
			}
			
			if (fragment.chosenFriends == null || fragment.chosenFriends.size() == 0) {
				fragment.chosenFriendsList.setVisibility(View.GONE);
			} else {
				if (fragment.chosenFriends.size() > 0) {
					fragment.chosenFriendsList.setVisibility(View.VISIBLE);
					fragment.chosenFriendsAdapter.setUsers(fragment.chosenFriends);
				}
			}
			// chosenFriendsAdapter only gets users when its list is non-empty, but this adapter
			// receives searchResults every time, including when it is empty.
			fragment.searchResultAdapter.setUsers(fragment.searchResults);
			break;
			
		case 3:
			fragment.loadingView.setVisibility(View.GONE);
			fragment.progressBar.setVisibility(View.GONE);
			fragment.tryNetLayout.setVisibility(View.GONE);
			fragment.gotoSearch.setVisibility(View.GONE);
			fragment.findFriendResultLayout.setVisibility(View.GONE);
			fragment.findFriendFail.setVisibility(View.VISIBLE);
			break;
		case 2200:
			// The result list is hidden while the upload runs again; the reply reaches
			// requestCallback.
			LookMeApi.uploadPhoneFriends(fragment.requestCallback, fragment.token, fragment.phoneNumbers);
			fragment.searchFriendsResultList.setVisibility(View.GONE);
			break;
		case 1100:
			ToastUtils.show(fragment.activity, "批量上传失败！");
			break;
		case 1101:
			// msg.obj must be a String here, or the cast throws.
			ToastUtils.show(fragment.activity, (String)msg.obj);
			break;
		case 1102:
			LookMeApi.uploadPhoneFriends(fragment.requestCallback, fragment.token, fragment.phoneNumbers);
			break;
		default:
			break;
		}
	}


}
