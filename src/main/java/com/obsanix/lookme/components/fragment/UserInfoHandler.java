/*
 * Applies the user-profile response to LMUserFragment. On code 2 it copies the head picture, name,
 * introduction and follow counts from the fetched bean into the logged-in user, saves it with
 * UserStore.replaceUser, and redraws through reloadUserInfo. The firstLoad flag limits the layout
 * swaps to the period before the first success, so failures after that leave the shown profile in
 * place. Code 1 toasts its obj, and code 6 sets needUserReload before calling bindUserInfo.
 */
package com.obsanix.lookme.components.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obsanix.lookme.model.bean.LMTotalUserBean;
import com.obsanix.lookme.utils.ToastUtils;

import app.helper.UserStore;

class UserInfoHandler extends Handler {

    final LMUserFragment owner;

    UserInfoHandler(LMUserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Concatenating with "" means a missing obj is shown as the text "null".
                ToastUtils.show(owner.activity, ""+msg.obj);
                break;
            case 2:// 返回值正确

                // firstLoad is cleared here, so later successes update the data without changing
                // the layout.
                if (owner.firstLoad) {
                    owner.firstLoad = false;
                    owner.fansRecycler.setVisibility(View.VISIBLE);
                    owner.historyList.setVisibility(View.VISIBLE);
                    owner.loadingLayout.setVisibility(View.GONE);
                    owner.progressBar.setVisibility(View.GONE);
                    owner.tryNetLayout.setVisibility(View.GONE);
                    owner.notOtherLayout.setVisibility(View.GONE);
                    owner.tvRemindInfo.setVisibility(View.GONE);
                    owner.tvRemindLiveInfo.setVisibility(View.GONE);
                }
                owner.totalUser = (LMTotalUserBean) msg.obj;
                owner.loginUser.getUser_info().setHead_pic(
                        owner.totalUser.getInfo().getHead_pic());
                owner.loginUser.getUser_info().setName(
                        owner.totalUser.getInfo().getName());
                owner.loginUser.getUser_info().setIntroduction(
                        owner.totalUser.getInfo().getIntroduction());
                // Counts are concatenated with "" to make strings for the setters; for example, 12
                // becomes "12".
                owner.loginUser.getUser_info().setFollowers_count(
                        "" + owner.totalUser.getInfo().getFollowers_count());
                owner.loginUser.getUser_info().setFollows_count(
                        "" + owner.totalUser.getInfo().getFollows_count());
                // The store is updated before reloadUserInfo redraws the views.
                UserStore.replaceUser(owner.loginUser);
                owner.reloadUserInfo();
                break;
            case 3:// 连接错误
                // A failure leaves firstLoad true, so a later success still swaps in the content
                // views.
                if (owner.firstLoad) {
                    owner.fansRecycler.setVisibility(View.GONE);
                    owner.historyList.setVisibility(View.GONE);
                    owner.loadingLayout.setVisibility(View.VISIBLE);
                    owner.progressBar.setVisibility(View.GONE);
                    owner.tryNetLayout.setVisibility(View.VISIBLE);
                    owner.notOtherLayout.setVisibility(View.GONE);
                    owner.tvRemindInfo.setVisibility(View.GONE);
                    owner.tvRemindLiveInfo.setVisibility(View.GONE);
                }
                break;
            case 6:
                owner.needUserReload = true;
                owner.bindUserInfo();
                break;
        }
    }
}
