/*
 * Drives the Weibo friends fragment's views from message codes and starts the friend-list request.
 * Code 22, posted after authorization, shows the spinner and calls getWeiboFriends with the
 * fragment's token, access token and Weibo id. The request callback answers with 1 on failure, 2
 * with the friend list, or 3 when the list is empty. Code 2 splits the friends by follow status
 * into two lists, each backing its own adapter. Codes 1102 and 2200 reload the list, and 2200
 * first toasts a success text.
 */
package com.obsanix.lookme.components.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obsanix.lookme.model.bean.LMWeiboFriendsBean;
import com.obsanix.lookme.utils.ToastUtils;

import api.LookMeApi;

import java.util.List;

class SinaFriendsHandler extends Handler {

    final LMSinaWeiboFriendFragment owner;

    SinaFriendsHandler(LMSinaWeiboFriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:// 连接错误
                ToastUtils.show(owner.activity, (String)msg.obj);
                // On failure the loading area stays up and the retry layout replaces the spinner.
                owner.loadingView.setVisibility(View.VISIBLE);
                owner.progressBar.setVisibility(View.GONE);
                owner.tryNetLayout.setVisibility(View.VISIBLE);
                owner.gotoSearchLayout.setVisibility(View.GONE);
                break;
            case 2:// 返回值正确
                owner.loadingView.setVisibility(View.GONE);
                owner.progressBar.setVisibility(View.GONE);
                owner.tryNetLayout.setVisibility(View.GONE);
                owner.gotoSearchLayout.setVisibility(View.GONE);
                owner.findFriendResultLayout.setVisibility(View.VISIBLE);
                List<LMWeiboFriendsBean> data = (List<LMWeiboFriendsBean>)msg.obj;
                // Both lists are cleared before they are refilled, so each successful response
                // replaces the previous split instead of adding to it.
                owner.searchFriends.clear();
                owner.chosenFriends.clear();
                for (int i=0;i<data.size();i++) {
                    LMWeiboFriendsBean friend = data.get(i);
                    // A status of 0 or 2 puts a friend in searchFriends, and any other value puts
                    // it in chosenFriends. For example, friends with statuses 0, 1, 2 and 3 give
                    // two entries in each list.
                    final int status = friend.getUser().getFollow_status();
                    if (status == 0 || status == 2) {
                        owner.searchFriends.add(friend);
                    } else {
                        owner.chosenFriends.add(friend);
                    }
                }
                // Each list view is shown only when its list has entries.
                if (owner.searchFriends == null || owner.searchFriends.size() == 0) {
                    owner.searchResultList.setVisibility(View.GONE);
                } else {
                    owner.searchResultList.setVisibility(View.VISIBLE);
                }
                if (owner.chosenFriends == null || owner.chosenFriends.size() == 0) {
                    owner.chosenFriendsList.setVisibility(View.GONE);
                } else {
                    // setFriends is called only when chosenFriends has entries, while setWeiboList
                    // below runs on every code-2 message.
                    if (owner.chosenFriends.size() > 0) {
                        owner.chosenFriendsList.setVisibility(View.VISIBLE);
                        owner.chosenAdapter.setFriends(owner.chosenFriends);
                    }
                }
                owner.searchAdapter.setWeiboList(owner.searchFriends);
                break;
            case 3:// 返回值为空
                owner.loadingView.setVisibility(View.GONE);
                owner.progressBar.setVisibility(View.GONE);
                owner.tryNetLayout.setVisibility(View.GONE);
                owner.gotoSearchLayout.setVisibility(View.GONE);
                owner.findFriendResultLayout.setVisibility(View.GONE);
                owner.findFriendFailLayout.setVisibility(View.VISIBLE);
                break;
            case 22:// 授权完成
                owner.gotoSearchLayout.setVisibility(View.GONE);
                owner.loadingView.setVisibility(View.VISIBLE);
                owner.progressBar.setVisibility(View.VISIBLE);
                // The request reads accessToken and weiboId as the auth listener set them just
                // before it posted 22.
                LookMeApi.getWeiboFriends(owner.requestCallback, owner.token, owner.accessToken, owner.weiboId);
                break;
            case 1100:
                ToastUtils.show(owner.activity, "批量上传失败！");
                break;
            case 1101:
                ToastUtils.show(owner.activity, (String)msg.obj);
                break;
            case 1102:
                LookMeApi.getWeiboFriends(owner.requestCallback, owner.token, owner.accessToken, owner.weiboId);
                break;
            case 2200:
                ToastUtils.show(owner.activity, "批量上传成功");
                LookMeApi.getWeiboFriends(owner.requestCallback, owner.token, owner.accessToken, owner.weiboId);
                // The search result list is hidden as soon as the reload is issued. The next
                // code-2 message shows it again if searchFriends has entries.
                owner.searchResultList.setVisibility(View.GONE);
                break;
        }
    }
}
