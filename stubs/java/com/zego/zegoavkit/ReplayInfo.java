// Stand-in for the Zego AVKit SDK's ReplayInfo: the replay part of a ZegoStreamInfo.
package com.zego.zegoavkit;

public class ReplayInfo {
    public int beginTime;
    public int endTime;
    public String[] urlList;
}
