/*
 * Applies messages to LMReplayLiveDetailsActivity. Message 1 from PlaybackProgressThread updates
 * the seek bar and time labels. Message 2 from FollowStatusCallback updates the user's follow
 * data, redraws the user card and posts the change on the event bus.
 */
package com.obsanix.lookme.components.activity.home;

import android.os.Handler;
import android.os.Message;

import com.obsanix.lookme.model.bean.LMUserFollowStatusBean;

import app.event.EventBusHolder;
import app.event.ShareInfo;

class ReplayHandler extends Handler{
    final LMReplayLiveDetailsActivity outerActivity;

    ReplayHandler(LMReplayLiveDetailsActivity activity){
        this.outerActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 1:
                // arg1 is the current position and arg2 the duration, both taken from MediaPlayer
                // in milliseconds.
                outerActivity.resumePosition = msg.arg1;
                outerActivity.seekPosition = msg.arg2;
                if(outerActivity.seekPosition >0){
                    // Per-mille progress in long arithmetic; e.g. 30,000 of 120,000 ms gives 250.
                    // The positive-duration check avoids dividing by zero.
                    long seekProgress = outerActivity.resumePosition * 1000L / outerActivity.seekPosition;
                    outerActivity.seekBar.setProgress((int) seekProgress);
                }
                outerActivity.endTimeView.setText("/" + outerActivity.formatTime(outerActivity.seekPosition));
                outerActivity.currentTimeView.setText(outerActivity.formatTime(outerActivity.resumePosition));
                break;
            case 2:
                //刷新关注
                outerActivity.liveDetails.getUser().setFollowers_count(Integer.parseInt(((LMUserFollowStatusBean) msg.obj).getUser_info().getFollowers_count()));
                outerActivity.liveDetails.getUser().setFollow_status(((LMUserFollowStatusBean) msg.obj).getUser_info().getFollow_status());
                outerActivity.refreshUserCard();
                //发送关注数改变的通知
                ShareInfo shareInfo = new ShareInfo();
                // Subscribers must read url as the user id, imageUrl as the follow status and
                // title as the follower count.
                shareInfo.setUrl(((LMUserFollowStatusBean) msg.obj).getUser_info().getId());
                shareInfo.setImageUrl(((LMUserFollowStatusBean) msg.obj).getUser_info().getFollow_status());
                shareInfo.setTitle(((LMUserFollowStatusBean) msg.obj).getUser_info().getFollowers_count());
                EventBusHolder.getBus().post(shareInfo);
                break;
        }
    }


}
