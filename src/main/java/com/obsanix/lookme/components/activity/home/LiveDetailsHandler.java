/*
 * Runs every UI change for the live-details screen on the Looper of the thread that created it,
 * switching on the what code posted by the request callbacks, the room listener and the share
 * callbacks. Codes 1 and 14 swap between the retry view and the playing view, codes 2 to 18
 * refresh liveBean counters, the message and audience lists and the follow state, and codes 19 to
 * 22 handle the gift banner, snapshots and sharing. Codes with no case, such as 9, do nothing.
 * msg.obj must hold the type each case casts to, or a ClassCastException is thrown.
 */
package com.obsanix.lookme.components.activity.home;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import app.helper.LiveUtils;

import com.obsanix.lookme.model.bean.LMCreateLivesBean;
import com.obsanix.lookme.model.bean.LMLiveMessageBean;
import com.obsanix.lookme.model.bean.LMLiveUserBean;
import com.obsanix.lookme.model.bean.LMUserFollowStatusBean;
import com.obsanix.lookme.model.bean.LMUserUserPossesionBean;

import java.util.ArrayList;

class LiveDetailsHandler extends Handler {
    final LMLiveDetailsActivity activity;

    LiveDetailsHandler(LMLiveDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Playback failed: hides the live, end and operation layouts and the progress bar, and
            // shows the loading view, its close button and the retry-network layout.
            case 1:
                //播放出错
                activity.liveViewLayout.setVisibility(View.GONE);
                activity.endLayout.setVisibility(View.GONE);
                activity.operationLayout.setVisibility(View.GONE);
                activity.loadingView.setVisibility(View.VISIBLE);
                activity.loadingClose.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.GONE);
                activity.tryNetLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                activity.liveBean = (LMCreateLivesBean) msg.obj;
                activity.refreshLiveState();
                break;
            case 3:
                Toast.makeText(activity, "" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 4:
                LMUserUserPossesionBean bean2 = (LMUserUserPossesionBean) msg.obj;
                int remainCoin = bean2.getCoins();
                activity.starMoneyText.setText("星币:"+remainCoin);
                break;
            case 5:

                // followers_count must be a decimal integer string; otherwise parseInt throws
                // NumberFormatException.
                activity.liveBean.getUser().setFollowers_count(Integer.parseInt(((LMUserFollowStatusBean) msg.obj).getUser_info().getFollowers_count()));
                activity.liveBean.getUser().setFollow_status(((LMUserFollowStatusBean) msg.obj).getUser_info().getFollow_status());

                activity.bindAnchorInfo();

                // Follow status and count are written into liveBean's user before bindAnchorInfo
                // and updateFollowState run, so both see the new values; the count goes on here as
                // the original string.
                activity.updateFollowState(((LMUserFollowStatusBean) msg.obj).getUser_info().getId(),   ((LMUserFollowStatusBean) msg.obj).getUser_info().getFollow_status(),   ((LMUserFollowStatusBean) msg.obj).getUser_info().getFollowers_count());

                break;
            case 6:
                // Copies the id of every entry in zegoUsers, repeats included, and asks the
                // activity to fetch their info and states with the login token.
                ArrayList request = new ArrayList<String>();

                for (int i = 0; i < activity.zegoUsers.size(); i++) {
                    request.add(activity.zegoUsers.get(i).id);
                }

                activity.getUserInfosAndStates(activity.loginUser.getToken(), request);

                break;
            case 7:
                // Rebinds the adapter to liveMessages and selects the last row so the newest entry
                // shows; with an empty list the index passed is -1.
                activity.messageAdapter.setMessages(activity.liveMessages);
                activity.messageAdapter.notifyDataSetChanged();
                activity.commentsListView.setSelection(activity.messageAdapter.getCount()-1);



                break;
            case 8:
                // The unchecked cast relies on LiveAudienceCallback posting an
                // ArrayList<LMLiveUserBean>.
                activity.liveUsers = (ArrayList<LMLiveUserBean>) msg.obj;
                activity.userAdapter.setUsers(activity.liveUsers);
                activity.userAdapter.notifyDataSetChanged();
                break;
            case 10:
                // 播放结束，显示结束页面
                activity.showEndCard();
                break;
            case 11:
                int onlineCount = (int) msg.obj;
                activity.liveBean.setOnline_num(onlineCount);
                activity.openFansText.setText(LiveUtils.formatCount(activity.liveBean.getOnline_num()));
                break;
            case 12:
                // The play count is shown on both the live view and the end card, so the two stay
                // equal.
                activity.viewText.setText(LiveUtils.formatCount(activity.liveBean.getPlay_num()));
                activity.endViewText.setText(LiveUtils.formatCount(activity.liveBean.getPlay_num()));
                break;
            case 13:
                activity.endCommentText.setText(LiveUtils.formatCount(activity.liveBean.getComment_num()));
                break;
            // Stream started: the reverse of case 1 for the live, operation, loading and retry
            // layouts, with the progress bar shown; the headset receiver is registered only once
            // playback begins.
            case 14:
                activity.liveViewLayout.setVisibility(View.VISIBLE);
                activity.endLayout.setVisibility(View.GONE);
                activity.operationLayout.setVisibility(View.VISIBLE);
                activity.loadingView.setVisibility(View.GONE);
                activity.loadingClose.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.tryNetLayout.setVisibility(View.GONE);

                activity.registerHeadsetReceiver();

                break;
            case 15:
                activity.endShareText.setText(LiveUtils.formatCount(activity.liveBean.getShare_num()));
                break;
            case 16:
                activity.endGoodText.setText(LiveUtils.formatCount(activity.liveBean.getThumb_ups()));
                break;
            // Same count update as 16, plus the like animation on clickLikeImage for each received
            // like.
            case 17:
                activity.endGoodText.setText(LiveUtils.formatCount(activity.liveBean.getThumb_ups()));
                LiveUtils.showLikeAnimation(activity.clickLikeImage, activity);
                break;
            case 18:
                // 更新礼物数量并展示礼物
                activity.endGiftText.setText(LiveUtils.formatCount(activity.liveBean.getGift_num()));

                // gift_num was already raised by the room listener; the message bean itself drives
                // the banner.
                LMLiveMessageBean lmLiveMessageBean = (LMLiveMessageBean) msg.obj;
                activity.showGiftBanner(lmLiveMessageBean);





                break;
            case 19:
                // Hides the gift layout, runs the fade-out task on this thread and cancels any
                // pending giftHideRunnable so it cannot fire later.
                activity.giftLayout.setVisibility(View.GONE);
                activity.hideLiveViewTask.run();
                if (activity.giftHideRunnable != null) {
                    activity.giftHandler.removeCallbacks(activity.giftHideRunnable);
                    activity.giftHideRunnable = null;
                }
                break;
            case 20:
                Bitmap bitmap = (Bitmap) msg.obj;
                if (bitmap != null) {
                    // 保存截图
                    activity.saveLiveBitmap(bitmap);
                }
                break;
            case 21:
                // 直播分享
                activity.hideLoading();
                // msg.obj is the string from LiveShareCallback, appended to a fixed prefix to form
                // the share address.
                activity.showShareDialog("http://images.example" + msg.obj);
                break;
            case 22:
                activity.hideLoading();
                Toast.makeText(activity, msg.obj + "", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
