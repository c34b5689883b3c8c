/*
 * On completion, clears the activity's isPlaying flag and shows replay_bofang, so the next play
 * tap restarts through startPlayback unless userPaused is set.
 */
package com.obsanix.lookme.components.activity.home;

import android.media.MediaPlayer;

import com.obsanix.lookme.R;

class ReplayCompletionListener implements MediaPlayer.OnCompletionListener {
	final LMReplayLiveDetailsActivity activity;

	ReplayCompletionListener(LMReplayLiveDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.isPlaying = false;
		activity.playIcon.setImageResource(R.drawable.replay_bofang);
	}
}
