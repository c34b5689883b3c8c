// Stand-in for the Zego AVKit SDK's player error listener, as ZegoVideoPlayer calls it.
package com.zego.zegoavkit.ZegoPlayer.listener;

public interface OnErrorListener {
    void onError(int code, String message);
}
