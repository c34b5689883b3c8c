package com.obsanix.lookme.components.activity.showlive;

import android.os.SystemClock;

import app.helper.LiveUtils;

/**
 * Refreshes both elapsed-time labels, then reschedules activity.timerTask.
 */
class UpdateTimeRunnable implements Runnable {
    final LMShowLiveDetailsActivity activity;

    UpdateTimeRunnable(LMShowLiveDetailsActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Elapsed time compares the wall clock with startTime; only the scheduling uses uptime.
        String formatDuration = LiveUtils.formatDuration(System.currentTimeMillis() - this.activity.startTime);
        this.activity.timeText.setText(formatDuration);
        this.activity.endTimeText.setText(formatDuration);
        // The delay is 1000 minus uptime mod 1000. For uptime 12345 ms that is 655, so the next
        // run is at 13000.
        long uptimeMillis = SystemClock.uptimeMillis();
        // Run again at the start of the next whole second
        this.activity.timerHandler.postAtTime(this.activity.timerTask, uptimeMillis + (1000 - (uptimeMillis % 1000)));
    }
}
