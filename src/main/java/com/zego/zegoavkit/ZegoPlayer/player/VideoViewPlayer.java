/*
 * Adapts an Android VideoView to the Player interface, with each control and query forwarding
 * straight to the view and positions in milliseconds. The constructor wires the view's prepared,
 * error and completion callbacks once. Those callbacks read mPlayListener each time they fire, so
 * setPlayListener can be called at any point, and events that arrive while no listener is set are
 * dropped.
 */
package com.zego.zegoavkit.ZegoPlayer.player;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.widget.VideoView;

import com.zego.zegoavkit.ZegoPlayer.listener.OnPlayListener;

import java.util.Map;

public class VideoViewPlayer implements Player {

    public VideoViewPlayer (VideoView videoView) {
        // A null view is rejected up front because every method dereferences mVideoView without a
        // check.
        if (videoView == null) {
            throw new RuntimeException("必须设置VideoView的实例用于播放视频!");
        }

        mVideoView = videoView;
        initListener();
    }

    private void initListener() {

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mPlayListener != null) {
                    mPlayListener.onPrePared();
                }
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mPlayListener != null) {
                    mPlayListener.onError(what, extra);
                    // Returning true marks the error as handled when a listener exists; returning
                    // false leaves VideoView to its own default error handling.
                    return true;
                }
                return false;
            }
        });

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mPlayListener != null) {
                    mPlayListener.onCompletion();
                }
            }
        });
    }

    @Override
    public void setVideoPath(String path) {
        mVideoView.setVideoPath(path);
    }

    @Override
    public void setVideoUri(Uri uri) {
        mVideoView.setVideoURI(uri);
    }

    @Override
    public void setVideoUri(Uri uri, Map<String, String> headers) {
        // The headers overload of VideoView.setVideoURI exists only from API 21, so on older
        // devices this call does nothing and no source is set.
        if (Build.VERSION.SDK_INT >= 21)
            mVideoView.setVideoURI(uri, headers);
    }

    @Override
    public void start(int startMillis) {
        // Seeking before start makes playback begin at startMillis, so 5000 begins five seconds
        // in; restart does the same with 0.
        mVideoView.seekTo(startMillis);
        mVideoView.start();
    }

    @Override
    public void pause() {
        mVideoView.pause();
    }

    @Override
    public void stop() {
        mVideoView.stopPlayback();
    }

    @Override
    public void restart() {
        mVideoView.seekTo(0);
        mVideoView.start();
    }

    @Override
    public int getCurrentProgress() {
        return mVideoView.getCurrentPosition();
    }

    @Override
    public void setProgress(int msec) {
        mVideoView.seekTo(msec);
    }

    @Override
    public int getTotalProgress() {
        return mVideoView.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }


    @Override
    public void setPlayListener(OnPlayListener playListener) {
        this.mPlayListener = playListener;
    }
    OnPlayListener mPlayListener;
    private VideoView mVideoView;
}
