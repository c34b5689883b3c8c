/*
 * Mirrors MediaPlayer buffering onto the replay seek bar's secondary progress. The 0–100 percent
 * is multiplied by ten to match the per-mille scale that ReplayHandler uses for progress, so 45%
 * becomes 450.
 */
package com.obsanix.lookme.components.activity.home;

import android.media.MediaPlayer;

class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener{

    final ReplayPreparedListener owner;

    BufferingUpdateListener(ReplayPreparedListener owner){
        this.owner = owner;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        owner.outerActivity.seekBar.setSecondaryProgress(percent * 10);
    }
}
