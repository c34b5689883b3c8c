/*
 * Bridges the app to the native zegoavkit libraries. The native methods pass commands down: setup,
 * room entry, preview, publishing, playback, show lists and messages. The public on* methods take
 * raw event codes and forward them to whichever of three registered callbacks (chat room, show
 * list, video) handles that kind of event. An event whose callback is still null is dropped
 * without error, so the setters should run before events can arrive. Integer codes outside the
 * known set are either dropped, mapped to a catch-all stop reason, or passed on as null, depending
 * on the handler.
 */
package com.zego.zegoavkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

class ZegoAVKitJNI {
    static {
        // Runs once when the class is initialised. Both libraries must be loaded before any native
        // method here is called, or that call fails with UnsatisfiedLinkError. zegoavkit is loaded
        // before zegoavkit_jni.
        System.loadLibrary("zegoavkit");
        System.loadLibrary("zegoavkit_jni");
    }

    public native int initAVKit(int appId, byte[] signKey, Context ctx);
    public native int unInitAVKit();
    public native int getInChatRoom(String userID, String userName, int role, int multiStream, int maxPlayChnInChatRoom);
    public native int leaveChatRoom();
    public native int setLocalView(View view);
    public native int setRemoteView(int viewIndex, View view);
    public native int setRemoteViewMode(int viewIndex, int viewMode);	
    public native int stopPlayInChatRoom(long streamID);
    public native int startPlayInChatRoom(int viewIndex, long streamID);
    public native int stopPreview();
    public native int enableMic(boolean enable);
    public native int startPreview();
    public native int enableTorch(boolean enable);
    public native int setCaptureRotation(int level);
    public native int setFrontCam(boolean enable);
    public native int startPublishInChatRoom(String name);
    public native long getCurrentPublishStreamID();
    public native int stopPublishInChatRoom();
    public native int getPlayerCount();
    public native int setVideoBitrate(int bitrate);
    public native int setVideoFPS(int fps);
    public native int setVideoResolution(int width, int height);
    public native int setLocalViewMode(int viewMode);
    public native int takeLocalViewSnapshot();
    public native int takeRemoteViewSnapshot(int viewIndex);
    public native int setTestServer(String ip, int port, String verifyServerUrl);
    public native int setPublishExtraData(int streamIndex, String key, byte[] data, String hashKey);
	
    public native int sendBroadcastTextMsg(String content);
    public native int sendBroadcastCustomMsg(int[] innerType, int[] dataSize, byte[] data);

    public native String getCurrentPublishStreamURL();
    public native int setLogLevel(int level, String log);
    public native int log(String msg);

    public native int refreshShowList();
    public native int getShowList(int start_index, int req_num);
    public native int getReplayList(int start_index, int req_num);
    public native int refreshReplayShowList();
    public native int enableSpeaker(boolean enable);
    // JNI向业务层返回的回调接口
    private ZegoAVChatRoomCallback _chatCB = null;
    private ZegoAVShowListCallback _showCB = null;
    private ZegoAVVideoCallback _videoCB = null;
    /**
     * Each setter replaces the previous callback; passing null stops that group of events from
     * being forwarded.
     */
    public void setChatRoomCallback(ZegoAVChatRoomCallback cb) {
        _chatCB = cb;
    }
    public void setShowListCallback(ZegoAVShowListCallback cb) {
        _showCB = cb;
    }
    public void setVideoCallback(ZegoAVVideoCallback cb) {
        _videoCB = cb;
    }
    // JNI同jni_callback之间提供的接口和回调
    public void onGetInRoom(int error, int uidCounts, int creTime) {
        if (_chatCB != null) {
             // The arguments are reordered on the way out: creation time is passed before the user
             // count.
             _chatCB.onGetInChatRoom(error, creTime, uidCounts);
        }
    }
    public void onLeaveRoomResult(int error) {

    }
    /**
     * Native state 0 is success and 1 an ordinary stop, but the stop reason passed on uses
     * different numbers. For example, nState 1 becomes NormalStop, which is 2, and nState 2 or any
     * other value becomes TempErr, which is 1.
     */
    public void onPublishStateUpdate(int nState, int error, int reserved) {
        if (_videoCB != null) {
            if (nState == 0) {
                // 推流成功
                _videoCB.onPublishSucc(reserved, error);
            } else if (nState == 1) {
                _videoCB.onPublishStop(ZegoAVVideoCallback.NormalStop, reserved, error);
            } else {
                // 其余情况统一抛到TempErr里面处理
                _videoCB.onPublishStop(ZegoAVVideoCallback.TempErr, reserved, error);
            }
        }
    }
    /**
     * Uses the same state mapping as onPublishStateUpdate, with the stream ID passed through so
     * the listener can tell which playback changed.
     */
    public void onPlayStateUpdate(int nState,int error, int reserved, long streamID) {
        if (_videoCB != null) {
            if (nState == 0) {
                // 客户端拉流成功
                _videoCB.onPlaySucc(streamID, reserved, error);
            } else if (nState == 1) {
                _videoCB.onPlayStop(ZegoAVVideoCallback.NormalStop, streamID, reserved, error);
            } else {
                // 其余情况统一抛到TempErr里面处理
                _videoCB.onPlayStop(ZegoAVVideoCallback.TempErr, streamID, reserved, error);
            }
        }
    }
    public void onVideoSizeChanged(long streamID, int width, int height) {
        if (_videoCB != null) {
            _videoCB.onVideoSizeChanged(streamID, width, height);
        }
    }
    /**
     * Only errCode reaches the listener; t and err are dropped here.
     */
    public void onDisconnected(int errCode, int t, int err) {
        if (_chatCB != null) {
            _chatCB.onChatRoomDisconnected(errCode);
        }
    }

    public void onGetRoomInfoResult(int error, int result_flag,
                                    ZegoAVRoomInfo[] roomInfo, int totalCount) {
        if (_showCB != null) {
            _showCB.onGetShowList(error, totalCount, result_flag, roomInfo);
        }

    }
    public void onGetReplayInfoResult(int error, int result_flag,
                                       ZegoAVRoomInfo[] roomInfo, int totalCount) {
        if (_showCB != null) {
            _showCB.onGetReplayList(error, result_flag, totalCount, roomInfo);
        }

    }

    public void onKickOut(int error, String roomID) {
        if (_chatCB != null) {
            _chatCB.onKickOut(error, roomID);
        }
    }

    public void onReceiveBroadcastTextMsg(String userID, String userName, int timeStamp, String text) {
        if (_chatCB != null) {
            ZegoUser zegouser = new ZegoUser();
            zegouser.id = userID;
            zegouser.name = userName;
            _chatCB.onReceiveBroadcastTextMsg(zegouser, timeStamp, text);
        }
    }

    /**
     * Flattens the two parallel arrays into one map. For innerType {5, 7} and counter {12, 3}, the
     * map gets SYNC_COUNT_5 = 12 and SYNC_COUNT_7 = 3. If either array is null or their lengths
     * differ, no counters are added, and a repeated type keeps its last value.
     */
    public void onReceiveBroadcastCustomMsg(String userID, String userName, int timeStamp,
                                                  int[] innerType, int[] counter, byte[] buf) {
        if (_chatCB != null) {
            ZegoUser zegouser = new ZegoUser();
            zegouser.id = userID;
            zegouser.name = userName;
            Map<String, Object> msg = new HashMap<String, Object>();
            if (innerType != null && counter != null) {
                if (innerType.length == counter.length) {
                    for(int i=0;i<innerType.length;i++){
                        int type = innerType[i];
                        int data = counter[i];
                        String cnt = String.format("SYNC_COUNT_%d", type);
                        msg.put(cnt, data);
                    }
                }
            }
            // The raw bytes go in under CUSTOM_DATA only when non-empty, so an empty payload
            // leaves that key absent from the map.
            if (buf.length>0) {
                msg.put("CUSTOM_DATA", buf);
            }
            _chatCB.onReceiveBroadcastCustomMsg(zegouser, timeStamp, msg);
        }
    }

    /**
     * Flag 0 passes the whole list. Flag 1 puts the list in the first argument and -1 puts it in
     * the second, with null in the other slot. Any other flag is dropped.
     */
    public void onRoomUserUpdate(ZegoUser[] userLists, int updateFlag) {
        if (_chatCB != null) {
            if (updateFlag == 0) {
                _chatCB.onChatRoomUserUpdateAll(userLists);
            } else if (updateFlag == 1) {
                _chatCB.onChatRoomUserUpdate(userLists, null);
            } else if (updateFlag == -1) {
                _chatCB.onChatRoomUserUpdate(null, userLists);
            }
        }
    }
    /**
     * The count is delivered through the video callback, not the chat-room one, so only
     * setVideoCallback makes it visible.
     */
    public void onUserCountUpdate(int userCount) {
        if (_videoCB != null) {
            _videoCB.onPlayerCountUpdate(userCount);
        }
    }

    /**
     * Native flags 1, 2 and 3 map to Add, Remove and UpdateAll. Any other value is logged and the
     * callback is skipped, even when a callback is set. The initial Add is always overwritten
     * before it is used.
     */
    public void onStreamListUpdate(ZegoStreamInfo[] streamInfo, int updateFlag) {
        ZegoAVKitCommon.ZegoPlayListUpdateFlag flag = ZegoAVKitCommon.ZegoPlayListUpdateFlag.Add;
        if (updateFlag == 1) {
            flag = ZegoAVKitCommon.ZegoPlayListUpdateFlag.Add;
        } else if (updateFlag == 2) {
            flag = ZegoAVKitCommon.ZegoPlayListUpdateFlag.Remove;
        } else if (updateFlag == 3) {
            flag = ZegoAVKitCommon.ZegoPlayListUpdateFlag.UpdateAll;
        } else {
            log("onStreamListUpdate, unknown flag");
            return;
        }

        if (_chatCB != null) {
            _chatCB.onPlayListUpdate(flag, streamInfo);
        }
    }

    public void onSetCustomData(int flag, String key, int err_code, int seq) {
        if (_videoCB != null) {
            _videoCB.onSetPublishExtraData(flag, seq, err_code, key);
        }
    }

    /**
     * View index 0 maps to First and 1 to Second; any other index reaches the listener as null.
     */
    public void onRenderSnapshot(Bitmap bmp, int index) {
        if (_videoCB != null) {
            ZegoAVKitCommon.ZegoRemoteViewIndex t = null;
            if (index == 0) {
                t = ZegoAVKitCommon.ZegoRemoteViewIndex.First;
            } else if (index == 1) {
                t = ZegoAVKitCommon.ZegoRemoteViewIndex.Second;
            }
            _videoCB.onTakeRemoteViewSnapshot(bmp, t);
        }
    }

    public void onPreviewSnapshot(Bitmap bmp) {
        if (_videoCB != null) {
            _videoCB.onTakeLocalViewSnapshot(bmp);
        }
    }
}
