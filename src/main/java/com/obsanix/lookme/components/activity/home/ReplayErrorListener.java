/*
 * Marks the replay as not playing on a media error. Returning false reports the error as not
 * handled and leaves the player's default handling to run.
 */
package com.obsanix.lookme.components.activity.home;

import android.media.MediaPlayer;

class ReplayErrorListener implements MediaPlayer.OnErrorListener {
	final LMReplayLiveDetailsActivity activity;

	ReplayErrorListener(LMReplayLiveDetailsActivity activity) {
		this.activity = activity;

	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		activity.isPlaying = false;
		return false;
	}
}
