/*
 * Applies results for the guest user-info screen to LMUserInfoGuestActivity on the handler's
 * thread. what 1 shows obj through ToastUtils, 2 stores a loaded LMTotalUserBean and refreshes, 3
 * shows the retry layout, 4 shows the info part of the stored bean, and 5 applies a follow-status
 * change and broadcasts it. The firstLoad flag is shared with the activity, so the switch from
 * placeholders to content happens only once.
 */
package com.obsanix.lookme.components.activity.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obsanix.lookme.model.bean.LMTotalUserBean;
import com.obsanix.lookme.model.bean.LMUserFollowStatusBean;
import com.obsanix.lookme.utils.ToastUtils;

import app.event.EventBusHolder;
import app.event.ShareInfo;

class GuestHandler extends Handler {
    GuestHandler(LMUserInfoGuestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ToastUtils.show(this.activity, msg.obj + "");
                break;
            case 2:
                // Clearing firstLoad means later 2 messages only replace userBean and refresh, and
                // a later 3 no longer hides the content.
                if (this.activity.firstLoad) {
                    this.activity.firstLoad = false;
                    this.activity.scrollView.setVisibility(View.VISIBLE);
                    this.activity.loadingView.setVisibility(View.GONE);
                    this.activity.loadingCloseView.setVisibility(View.GONE);
                    this.activity.progressBar.setVisibility(View.GONE);
                    this.activity.tryNetLayout.setVisibility(View.GONE);
                    this.activity.notOtherLayout.setVisibility(View.GONE);
                    this.activity.remindInfoView.setVisibility(View.GONE);
                    this.activity.remindShowLiveView.setVisibility(View.GONE);
                }

                // The stored bean is replaced on every successful load, not just the first.
                this.activity.userBean = (LMTotalUserBean) msg.obj;
                this.activity.refreshViews();
                break;
            case 3:
                // Only a failure before any successful load shows the retry layout; afterwards a
                // failure changes nothing.
                if (this.activity.firstLoad) {
                    this.activity.scrollView.setVisibility(View.GONE);
                    this.activity.loadingView.setVisibility(View.VISIBLE);
                    this.activity.loadingCloseView.setVisibility(View.VISIBLE);
                    this.activity.progressBar.setVisibility(View.GONE);
                    this.activity.tryNetLayout.setVisibility(View.VISIBLE);
                    this.activity.notOtherLayout.setVisibility(View.GONE);
                    this.activity.remindInfoView.setVisibility(View.GONE);
                    this.activity.remindShowLiveView.setVisibility(View.GONE);
                }
                break;
            case 4:
                // what 4 reads the bean stored by an earlier 2 message.
                this.activity.showUserInfo(this.activity.userBean.getInfo());
                break;
            case 5:
                // Unlike the list handlers, this passes the id, follow status and follower count
                // to updateFollowStatus as they arrive, without parsing them to int.
                this.activity.updateFollowStatus(((LMUserFollowStatusBean.FollowUser) msg.obj).getId(), ((LMUserFollowStatusBean.FollowUser) msg.obj).getFollow_status(), ((LMUserFollowStatusBean.FollowUser) msg.obj).getFollowers_count());
                // The ShareInfo carries the id in url, the follow status in imageUrl and the
                // follower count in title, the same packing the list handlers use.
                ShareInfo followEvent = new ShareInfo();
                followEvent.setUrl(((LMUserFollowStatusBean.FollowUser) msg.obj).getId());
                followEvent.setImageUrl(((LMUserFollowStatusBean.FollowUser) msg.obj).getFollow_status() + "");
                followEvent.setTitle(((LMUserFollowStatusBean.FollowUser) msg.obj).getFollowers_count() + "");
                EventBusHolder.getBus().post(followEvent);
                break;
            default:
        }
    }

    final LMUserInfoGuestActivity activity;
}
