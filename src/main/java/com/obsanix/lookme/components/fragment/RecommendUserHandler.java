/*
 * Sets the recommended-users fragment's views from message codes and can start the popular-users
 * request again. The request callback posts 3 on failure with a text to toast, 4 with the loaded
 * list, and 7 when the result is empty. Cases 3 and 4 end both the pull-to-refresh and load-more
 * indicators, while 7 ends only load-more. Code 1101 toasts the string it carries, and 1102 calls
 * getPopularUsers again.
 */
package com.obsanix.lookme.components.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obsanix.lookme.utils.ToastUtils;

import api.LookMeApi;

import java.util.List;

class RecommendUserHandler extends Handler {

    final LMTRecommendUserFragment owner;

    RecommendUserHandler(LMTRecommendUserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:// 连接错误
                ToastUtils.show(owner.activity, (String)msg.obj);
                // On failure the loading area stays up, the spinner is hidden and the retry layout
                // is shown.
                owner.loadingView.setVisibility(View.VISIBLE);
                owner.progressBar.setVisibility(View.GONE);
                owner.tryNetLayout.setVisibility(View.VISIBLE);
                owner.refreshLayout.refreshComplete();
                // The second argument is true here and in case 7, but false after a successful
                // load.
                owner.loadMoreContainer.loadMoreFinish(false, true);
                break;
            case 4:// 返回值正确
                owner.loadingView.setVisibility(View.GONE);
                owner.progressBar.setVisibility(View.GONE);
                owner.tryNetLayout.setVisibility(View.GONE);
                // The received list replaces the fragment's users field, which the click listener
                // indexes, so later taps map into this list.
                owner.users = (List)msg.obj;
                owner.adapter.setData(owner.users);
                owner.refreshLayout.setVisibility(View.VISIBLE);
                owner.refreshLayout.refreshComplete();
                owner.loadMoreContainer.loadMoreFinish(false, false);
                break;
            case 7:// 返回值为空
                // refreshLayout is hidden here and shown again at the end of this case, so it ends
                // up visible behind the empty-state layout.
                owner.refreshLayout.setVisibility(View.GONE);
                owner.loadingView.setVisibility(View.VISIBLE);
                owner.progressBar.setVisibility(View.GONE);
                owner.tryNetLayout.setVisibility(View.GONE);
                owner.notOtherLayout.setVisibility(View.VISIBLE);
                owner.remindInfo.setText("暂时还没有推荐用户哦！");
                owner.remindShowLive.setVisibility(View.GONE);
                owner.refreshLayout.setVisibility(View.VISIBLE);
                owner.loadMoreContainer.loadMoreFinish(false, true);
                break;
            case 1101:
                ToastUtils.show(owner.activity, (String)msg.obj);
                break;
            case 1102:
                // Code 1102 makes the same request as refresh and load-more, with the same
                // callback and token.
                LookMeApi.getPopularUsers(owner.requestCallback, owner.token);
                break;
        }
    }
}
