/*
 * Once the replay player is prepared, shows the video and controls and hides the loading and retry
 * views. It then marks playback as running, starts a PlaybackProgressThread and attaches a
 * BufferingUpdateListener.
 */
package com.obsanix.lookme.components.activity.home;

import android.media.MediaPlayer;
import android.view.View;

import com.obsanix.lookme.R;

class ReplayPreparedListener implements MediaPlayer.OnPreparedListener{

    final LMReplayLiveDetailsActivity outerActivity;

    ReplayPreparedListener(LMReplayLiveDetailsActivity activity){
        this.outerActivity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        outerActivity.replayVideo.setVisibility(View.VISIBLE);
        outerActivity.operationLayout.setVisibility(View.VISIBLE);
        outerActivity.loadingView.setVisibility(View.GONE);
        outerActivity.loadingGif.setVisibility(View.GONE);
        outerActivity.loadingClose.setVisibility(View.GONE);
        outerActivity.tryNetLayout.setVisibility(View.GONE);
        outerActivity.playIcon.setImageResource(R.drawable.replay_zanting);
        // Must be set before the thread starts, because the thread's loop exits at once while
        // isPlaying is false.
        outerActivity.isPlaying = true;
        outerActivity.playThread = new PlaybackProgressThread(this, mp);
        outerActivity.playThread.start();
        mp.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
    }
}
