/*
 * Wraps a Player, checking paths and URIs before handing them on. Bad input goes to an optional
 * error listener with code 1 for a path, 2 for a URI, 3 when no source is set, and 0 for player
 * errors. The constructor registers this object as the player's listener, so errors and completion
 * come back here and are forwarded. A path or URI must be accepted before start, and start or
 * getTotalProgress should run before setProgress.
 */
package com.zego.zegoavkit.ZegoPlayer;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.zego.zegoavkit.ZegoPlayer.listener.OnCompletionListener;
import com.zego.zegoavkit.ZegoPlayer.listener.OnErrorListener;
import com.zego.zegoavkit.ZegoPlayer.listener.OnPlayListener;
import com.zego.zegoavkit.ZegoPlayer.player.Player;

import java.io.File;
import java.util.Map;

public class ZegoVideoPlayer implements  OnPlayListener {
    private OnCompletionListener mCompletionListener;
    private OnErrorListener mErrorListener;
    private String mPath;
    private Uri mUri;
    private int mTotalProgress;

    private Player mPlayer;

    public ZegoVideoPlayer(Player player) {
        this(player, null, null);
    }

    public ZegoVideoPlayer(Player player, OnCompletionListener l) {
        this(player, l, null);
    }

    public ZegoVideoPlayer(Player player, OnCompletionListener l,
                           OnErrorListener e) {
        if (player == null &&
                player == null)
            throw new RuntimeException("必须设置播放器实例!");

        mPlayer = player;
        // From here on, the player reports its prepare, error and completion events to this
        // object.
        mPlayer.setPlayListener(this);
        mCompletionListener = l;
        mErrorListener = e;
    }

    public void setVideoPath(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            if (mErrorListener != null)
                mErrorListener.onError(1, "视频路径错误");
            return;
        }

        // The path is trimmed and must name an existing file; a rejected path leaves any earlier
        // path or URI in place.
        File file = new File(videoPath.trim());
        if (!file.exists()) {
            if (mErrorListener != null)
                mErrorListener.onError(1, "视频路径错误");
            return;
        }
        mPath = file.getAbsolutePath();

        mPlayer.setVideoPath(mPath);
    }

    public void setVideoUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            if (mErrorListener != null)
                mErrorListener.onError(2, "视频Uri错误");
            return;
        }

        mUri = Uri.parse(uri);

        mPlayer.setVideoUri(mUri);
    }

    public void setVideoUri(String uri, Map<String, String> headers) {
        // Below Lollipop this overload does nothing and reports no error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (TextUtils.isEmpty(uri)) {
                if (mErrorListener != null)
                    mErrorListener.onError(2, "视频Uri错误");
                return;
            }

            mUri = Uri.parse(uri);

            mPlayer.setVideoUri(mUri, headers);
        }
    }

    public int start() {
        if (mPath == null && mUri == null) {
            if (mErrorListener != null)
                mErrorListener.onError(3,
                        "未设置视频路径或者Uri");
            return 0;
        }

        // Resumes from the player's current position, treating a negative value as the start. The
        // return value is the total length, and reading it refreshes the total cached for
        // setProgress.
        final int i = mPlayer.getCurrentProgress();
        mPlayer.start(i >= 0 ? i : 0);

        return getTotalProgress();
    }

    public void pause() {
        if (mPlayer.isPlaying())
            mPlayer.pause();
    }

    public void stop() {
        mPlayer.stop();
    }

    public void replay() {
        mPlayer.restart();
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public int getTotalProgress() {
        mTotalProgress = mPlayer.getTotalProgress();
        return mTotalProgress;
    }

    public int getCurrentProcess() {
        return mPlayer.getCurrentProgress();
    }

    /**
     * The upper clamp uses the total cached by the last start or getTotalProgress call. Before
     * either runs that total is 0, so setProgress(5000) becomes 0.
     */
    public void setProgress(int progress) {
        if (progress < 0) progress = 0;

        if (progress > mTotalProgress) progress = mTotalProgress;

        mPlayer.setProgress(progress);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        if (mErrorListener != null)
            mErrorListener.onError(0, "未知错误");

        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Progress is rewound to 0 only when a completion listener is set.
        if (mCompletionListener != null) {
            mPlayer.setProgress(0);
            mCompletionListener.onCompletion();
        }
    }
}
