/*
 * Receives room and stream events from LiveRoomController and keeps the activity's shared state in
 * step: zegoUsers, liveMessages and the counters on liveBean are changed here, while every view
 * change is left to LiveDetailsHandler through a posted what code. Stream start sets isPlaying,
 * which later decides whether a play error shows the end card (10) or the retry view (1). Arrivals
 * and departures update zegoUsers and post 6 to re-fetch user info, and custom messages are
 * decoded from CUSTOM_DATA bytes as LMLiveMessageBean JSON and dispatched by msgType.
 */
package com.obsanix.lookme.components.activity.home;

import android.graphics.Bitmap;
import android.os.Message;

import app.helper.LiveRoomController;

import com.google.gson.Gson;
import com.obsanix.lookme.model.bean.LMLiveMessageBean;
import com.zego.zegoavkit.ZegoUser;

import java.io.IOException;
import java.util.Map;

class LiveRoomEventListener implements LiveRoomController.LiveRoomListener {
    final LMLiveDetailsActivity activity;

    LiveRoomEventListener(LMLiveDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStreamStarted(long streamId) {
        // Both fields are set before what 14 is posted, so onPlayError sees isPlaying true
        // once the stream has started.
        activity.playHandle = streamId;
        activity.isPlaying = true;
        Message msg = new Message();
        msg.what = 14;
        activity.messageHandler.sendMessage(msg);
    }

    @Override
    public void onPlayError() {
        // With isPlaying set, the error is treated as the end of the broadcast; otherwise as a
        // failure to start.
        if (activity.isPlaying) {
            Message msg = new Message();
            msg.what = 10;
            activity.messageHandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 1;
            activity.messageHandler.sendMessage(msg);
        }
    }

    @Override
    public void onStreamStopped() {
        // A stopped stream shows the end card whatever isPlaying holds.
        Message msg = new Message();
        msg.what = 10;
        activity.messageHandler.sendMessage(msg);
    }

    @Override
    public void onViewerCountChanged(int newCount) {
        Message msg = new Message();
        msg.what = 11;
        // The count is boxed into an Integer, which case 11 unboxes.
        msg.obj = newCount;
        activity.messageHandler.sendMessage(msg);
    }

    @Override
    public void onUsersUpdated(ZegoUser[] users) {

        // Every reported user is appended without a duplicate check, then a single what 6 asks for
        // their info.
        if (users != null && users.length > 0) {

            for(int i =0;i<users.length;i++){
                activity.zegoUsers.add(users[i]);

            }
            Message msg = new Message();
            msg.what = 6;
            activity.messageHandler.sendMessage(msg);

        }

    }

    @Override
    public void onUsersChanged(ZegoUser[] newUsers, ZegoUser[] disconnectedUsers) {


        // Set when users arrive or leave, so at most one what 6 refresh is posted at the end.
        boolean needSync = false;

        if (newUsers  != null) {
            // Play count grows by every arrival reported, known or not: 3 new users on 10 plays
            // gives 13, and an empty array adds 0 but still posts 12.
            activity.liveBean.setPlay_num(activity.liveBean.getPlay_num()+newUsers.length);
            // 增加观众
            Message msg2 = new Message();
            msg2.what = 12;
            activity.messageHandler.sendMessage(msg2);
        }

        if (newUsers != null  &&   newUsers.length >0) {

            // Only ids not yet in zegoUsers get an arrival line in liveMessages. When zegoUsers is
            // empty, the search is skipped.
            for (int i = 0; i < newUsers.length; i++) {
                //如果之前zegoUsers里面有，就不提示来了

                if(activity.zegoUsers.size() != 0) {
                    boolean known = false;
                    for (int j = 0; j < activity.zegoUsers.size(); j++) {
                        if (newUsers[i].id.equals(activity.zegoUsers.get(j).id)) {
                            known = true;
                            break;
                        }
                    }
                    if (!known) {
                        activity.zegoUsers.add(newUsers[i]);
                        LMLiveMessageBean lmLiveMessageBean = new LMLiveMessageBean();
                        lmLiveMessageBean.setContent("来了");
                        lmLiveMessageBean.setUser_id(newUsers[i].id);
                        lmLiveMessageBean.setUser_name(newUsers[i].name);
                        activity.liveMessages.add(lmLiveMessageBean);
                    }
                }else{
                    activity.zegoUsers.add(newUsers[i]);
                    LMLiveMessageBean lmLiveMessageBean = new LMLiveMessageBean();
                    lmLiveMessageBean.setContent("来了");
                    lmLiveMessageBean.setUser_id(newUsers[i].id);
                    lmLiveMessageBean.setUser_name(newUsers[i].name);
                    activity.liveMessages.add(lmLiveMessageBean);
                }
            }


            // What 7 is posted even when every new user was already known and no line was added.
            needSync = true;

            Message msg = new Message();
            msg.what = 7;
            activity.messageHandler.sendMessage(msg);

        }


        // Departures add no chat line, only the what 6 refresh below.
        if (disconnectedUsers != null && disconnectedUsers.length > 0) {

            for (int i = 0; i < disconnectedUsers.length; i++) {
                for (int j = 0; j < activity.zegoUsers.size(); j++) {
                    if (disconnectedUsers[i].id.equals(activity.zegoUsers.get(j).id)) {
                        activity.zegoUsers.remove(activity.zegoUsers.get(j));
                    }
                }
            }

            needSync = true;
        }


        if (needSync) {
            Message msg = new Message();
            msg.what = 6;
            activity.messageHandler.sendMessage(msg);
        }
    }

    @Override
    public void onCustomMessage(ZegoUser zegoUser, int status, String seq, Map<String, Object> customData) {

        if (zegoUser != null && customData != null) {
            LMLiveMessageBean bean = new LMLiveMessageBean();
            // Only the CUSTOM_DATA entry is read and cast to a byte array; a missing entry ends
            // the call.
            byte[] data = (byte[]) customData.get("CUSTOM_DATA");
            if (data == null) {
                return;
            }
            String pp =null;
            try {
                // UTF-8 matches the encoding ShareCountSyncTask uses when sending, so the JSON
                // round-trips.
                pp=new String(data,"UTF-8");
                bean = new Gson().fromJson(pp,
                        LMLiveMessageBean.class);

            } catch (IOException e) {
                e.printStackTrace();
            }

// type 0:点赞 1:礼物 2:评论 3:分享


            if ("0".equals(bean.getMsgType())) {

                // A like adds a chat line (7), raises thumb_ups by one and posts 17, which updates
                // the count and plays the animation.
                activity.liveMessages.add(bean);

                Message m = new Message();
                m.what = 7;
                activity.messageHandler.sendMessage(m);

                activity.liveBean.setThumb_ups(activity.liveBean.getThumb_ups() + 1);
                // 播放点赞动画
                Message msg = new Message();
                msg.what = 17;
                activity.messageHandler.sendMessage(msg);

            } else if ("1".equals(bean.getMsgType())) {

                // gift_num is raised before posting 18 with the bean, so the handler shows the new
                // total with the banner.
                activity.liveBean.setGift_num(activity.liveBean.getGift_num() + 1);
                Message msg2 = new Message();
                msg2.what = 18;
                msg2.obj = bean;
                activity.messageHandler.sendMessage(msg2);

            } else if ("2".equals(bean.getMsgType())) {


                // Comments bump comment_num and post 13 for the end-card text, then join
                // liveMessages and post 7.
                activity.liveBean.setComment_num(activity.liveBean.getComment_num() + 1);

                // 评论信息要显示在评论包括弹幕里面
                Message msg = new Message();
                msg.what = 13;
                activity.messageHandler.sendMessage(msg);

                activity.liveMessages.add(bean);

                Message msg2 = new Message();
                msg2.what = 7;
                activity.messageHandler.sendMessage(msg2);
            } else if ("3".equals(bean.getMsgType())) {
                // A share from the room raises share_num just as a local share does in
                // ShareCountSyncTask.
                activity.liveBean.setShare_num(activity.liveBean.getShare_num() + 1);
                Message msg = new Message();
                msg.what = 15;
                activity.messageHandler.sendMessage(msg);

            }
        }
    }

    /**
     * Local snapshots are ignored; only remote ones are forwarded as what 20 for saving.
     */
    @Override
    public void onLocalSnapshot(Bitmap bitmap) {

    }

    @Override
    public void onRemoteSnapshot(Bitmap bitmap) {
        Message m = new Message();
        m.what = 20;
        m.obj = bitmap;
        activity.messageHandler.sendMessage(m);
    }
}
