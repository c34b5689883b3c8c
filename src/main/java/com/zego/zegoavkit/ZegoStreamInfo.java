/*
 * Public-field record for one stream; ZegoAVRoomInfo fills it and attaches replayInfo when a
 * replay entry matches streamID.
 */
package com.zego.zegoavkit;

public class ZegoStreamInfo {
        /** 流id */
        public long streamID;
        /** 流标题 */
        public String streamTitle;
        /** 用户id */
        public String userID;
        /** 用户名称 */
        public String userName;

        public String screenShotUrl;
        /** 回放信息 */
        public ReplayInfo replayInfo;

    }
