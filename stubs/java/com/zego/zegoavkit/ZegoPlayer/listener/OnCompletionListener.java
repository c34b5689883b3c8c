// Stand-in for the Zego AVKit SDK's player completion listener, as ZegoVideoPlayer calls it.
package com.zego.zegoavkit.ZegoPlayer.listener;

public interface OnCompletionListener {
    void onCompletion();
}
