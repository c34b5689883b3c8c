// Stand-in for the Zego AVKit SDK's player event listener. ZegoVideoPlayer implements the
// MediaPlayer-style methods; VideoViewPlayer calls the argument-less forms, which hand on to them.
package com.zego.zegoavkit.ZegoPlayer.listener;

import android.media.MediaPlayer;

public interface OnPlayListener {
    void onPrepared(MediaPlayer mediaPlayer);

    boolean onError(MediaPlayer mediaPlayer, int what, int extra);

    void onCompletion(MediaPlayer mediaPlayer);

    default void onPrePared() {
        onPrepared(null);
    }

    default void onError(int what, int extra) {
        onError(null, what, extra);
    }

    default void onCompletion() {
        onCompletion(null);
    }
}
