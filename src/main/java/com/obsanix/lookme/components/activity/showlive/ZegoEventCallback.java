/*
 * Translates live-room events from LiveRoomController into state changes on
 * LMShowLiveDetailsActivity and messages for its uiHandler. Where a method changes shared fields
 * (streaming, zegoUsers, liveMessages or the counters in liveBean), it does so before posting the
 * what code whose handler case reads them, so that order must be kept. Stream start and errors
 * move the screen between the playing, retry and finished layouts. Viewer joins and leaves keep
 * zegoUsers in step and trigger a push to the listed users, and custom messages carry likes,
 * gifts, comments and shares.
 */
package com.obsanix.lookme.components.activity.showlive;

import android.graphics.Bitmap;
import android.os.Message;

import app.helper.LiveRoomController;

import com.google.gson.Gson;
import com.obsanix.lookme.model.bean.LMLiveMessageBean;
import com.zego.zegoavkit.ZegoUser;

import java.io.IOException;
import java.util.Map;

class ZegoEventCallback implements LiveRoomController.LiveRoomListener {
    final LMShowLiveDetailsActivity activity;

    ZegoEventCallback(LMShowLiveDetailsActivity activity) {
        this.activity = activity;
    }

    @Override // app.helper.LiveRoomController.LiveRoomListener
    public void onStreamStarted(long time) {
        // Set before posting 15, so a later onPlayError ends the live instead of showing the retry
        // layout.
        activity.streaming = true;
        Message message = new Message();
        message.what = 15;
        activity.uiHandler.sendMessage(message);
    }

    @Override // app.helper.LiveRoomController.LiveRoomListener
    public void onPlayError() {
        // Once the stream has played, an error ends the live (7); before that it shows the retry
        // layout (16).
        if (activity.streaming) {
            Message message = new Message();
            message.what = 7;
            activity.uiHandler.sendMessage(message);
            return;
        }
        Message message2 = new Message();
        message2.what = 16;
        activity.uiHandler.sendMessage(message2);
    }

    @Override // app.helper.LiveRoomController.LiveRoomListener
    public void onStreamStopped() {
        Message message = new Message();
        message.what = 7;
        activity.uiHandler.sendMessage(message);
    }

    @Override // app.helper.LiveRoomController.LiveRoomListener
    public void onViewerCountChanged(int i) {
        Message message = new Message();
        message.what = 1;
        // The count goes in arg1, which case 1 formats into openFansText.
        message.arg1 = i;
        activity.uiHandler.sendMessage(message);
    }

    @Override // app.helper.LiveRoomController.LiveRoomListener
    public void onUsersUpdated(ZegoUser[] users) {
    }

    @Override // app.helper.LiveRoomController.LiveRoomListener
    public void onUsersChanged(ZegoUser[] joinedUsers, ZegoUser[] leftUsers) {
        boolean changed = false;
        LMLiveMessageBean messageBean;
        if (joinedUsers != null) {
            // play_num grows by every joined entry, including ids already in zegoUsers; for
            // example, 3 joined with 1 already known adds 3 to play_num but only 2 users and 2
            // arrival messages. An empty array still posts 9.
            activity.liveBean.setPlay_num(activity.liveBean.getPlay_num() + joinedUsers.length);
            Message message = new Message();
            message.what = 9;
            activity.uiHandler.sendMessage(message);
        }
        if (joinedUsers != null && joinedUsers.length > 0) {
            changed = true;
            for (int i = 0; i < joinedUsers.length; i++) {
                // With an empty list the user is added without a duplicate check; otherwise the id
                // is compared against each known user.
                if (activity.zegoUsers.size() == 0) {
                    activity.zegoUsers.add(joinedUsers[i]);
                    messageBean = new LMLiveMessageBean();
                    // Each new viewer also yields an arrival comment with their id and name, shown
                    // once message 6 is handled.
                    messageBean.setContent("来了");
                    messageBean.setUser_id(joinedUsers[i].id);
                    messageBean.setUser_name(joinedUsers[i].name);
                    activity.liveMessages.add(messageBean);
                } else {
                    boolean known = false;
                    for (int i2 = 0; i2 < activity.zegoUsers.size(); i2++) {
                        if (joinedUsers[i].id.equals(((ZegoUser) activity.zegoUsers.get(i2)).id)) {
                            known = true;
                            break;
                        }
                    }
                    if (!known) {
                        activity.zegoUsers.add(joinedUsers[i]);
                        messageBean = new LMLiveMessageBean();
                        messageBean.setContent("来了");
                        messageBean.setUser_id(joinedUsers[i].id);
                        messageBean.setUser_name(joinedUsers[i].name);
                        activity.liveMessages.add(messageBean);
                    }
                }
            }
            Message message2 = new Message();
            message2.what = 6;
            activity.uiHandler.sendMessage(message2);
        }
        if (leftUsers != null && leftUsers.length > 0) {
            for (int i3 = 0; i3 < leftUsers.length; i3++) {
                for (int i4 = 0; i4 < activity.zegoUsers.size(); i4++) {
                    // Every entry whose id matches a leaving user is removed from zegoUsers.
                    if (leftUsers[i3].id.equals(((ZegoUser) activity.zegoUsers.get(i4)).id)) {
                        activity.zegoUsers.remove(activity.zegoUsers.get(i4));
                    }
                }
            }
            // Any non-empty leave list counts as a change, even if none of its ids were known.
            changed = true;
        }
        // A change triggers case 2, which sends the remaining ids to pushToUsers.
        if (changed) {
            Message message3 = new Message();
            message3.what = 2;
            activity.uiHandler.sendMessage(message3);
        }
    }

    /**
     * Ignored unless sender, map and CUSTOM_DATA are present. Handled by msgType: likes and
     * comments join liveMessages, a gift travels as the message object (13), a share only raises
     * its counter, and any other type is dropped.
     */
    @Override // app.helper.LiveRoomController.LiveRoomListener
    public void onCustomMessage(ZegoUser zegoUser, int i, String name, Map<String, Object> map) {
        if (zegoUser != null && map != null && map.get("CUSTOM_DATA") != null) {
            LMLiveMessageBean messageBean = new LMLiveMessageBean();
            try {
                // CUSTOM_DATA must be a byte array holding UTF-8 JSON; any other type fails the
                // cast with ClassCastException.
                String str = new String((byte[]) map.get("CUSTOM_DATA"), "UTF-8");
                messageBean = new Gson().fromJson(str, LMLiveMessageBean.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 0: like, 1: gift, 2: comment, 3: share
            if ("0".equals(messageBean.getMsgType())) {
                activity.liveMessages.add(messageBean);
                Message message = new Message();
                message.what = 6;
                activity.uiHandler.sendMessage(message);
                // A like appears in the comment list (6) and also raises thumb_ups, which case 10
                // shows along with the like animation.
                activity.liveBean.setThumb_ups(activity.liveBean.getThumb_ups() + 1);
                Message message2 = new Message();
                message2.what = 10;
                activity.uiHandler.sendMessage(message2);
            } else if ("1".equals(messageBean.getMsgType())) {
                activity.liveBean.setGift_num(activity.liveBean.getGift_num() + 1);
                Message message3 = new Message();
                message3.what = 13;
                // The bean goes along as obj because case 13 passes it to showGiftMessage; gifts
                // are not added to liveMessages.
                message3.obj = messageBean;
                activity.uiHandler.sendMessage(message3);
            } else if ("2".equals(messageBean.getMsgType())) {
                activity.liveBean.setComment_num(activity.liveBean.getComment_num() + 1);
                Message message4 = new Message();
                message4.what = 12;
                activity.uiHandler.sendMessage(message4);
                activity.liveMessages.add(messageBean);
                Message message5 = new Message();
                message5.what = 6;
                activity.uiHandler.sendMessage(message5);
            } else if ("3".equals(messageBean.getMsgType())) {
                activity.liveBean.setShare_num(activity.liveBean.getShare_num() + 1);
                Message message6 = new Message();
                message6.what = 11;
                activity.uiHandler.sendMessage(message6);
            }
        }
    }

    @Override // app.helper.LiveRoomController.LiveRoomListener
    public void onLocalSnapshot(Bitmap bitmap) {
    }

    @Override // app.helper.LiveRoomController.LiveRoomListener
    public void onRemoteSnapshot(Bitmap bitmap) {
    }
}
