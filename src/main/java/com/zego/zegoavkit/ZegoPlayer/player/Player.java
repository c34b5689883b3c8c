/*
 * Defines the player contract: set a source by path or URI, control playback, read or seek the
 * position in milliseconds, and register one event listener.
 */
package com.zego.zegoavkit.ZegoPlayer.player;

import android.net.Uri;

import com.zego.zegoavkit.ZegoPlayer.listener.OnPlayListener;

import java.util.Map;

public interface Player {

    void setVideoPath(String path);
    void setVideoUri(Uri uri);
    void setVideoUri(Uri uri, Map<String, String> headers);
    void start(int startMillis);
    void pause();
    void stop();
    void restart();

    int getCurrentProgress();
    void setProgress(int msec);
    int getTotalProgress();

    boolean isPlaying();

    void setPlayListener(OnPlayListener playListener);
}
