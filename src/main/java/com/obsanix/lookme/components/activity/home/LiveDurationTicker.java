/*
 * Ticks the broadcast clock: shows currentTime minus beginTime on both timer texts, advances
 * currentTime by one second and reposts timerRunnable.
 */
package com.obsanix.lookme.components.activity.home;

import android.os.SystemClock;

import app.helper.LiveUtils;

class LiveDurationTicker implements Runnable {
    final LMLiveDetailsActivity activity;

    LiveDurationTicker(LMLiveDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String timeStr = LiveUtils.formatDuration(activity.currentTime - activity.beginTime);
        activity.currentTime += 1000;
        activity.timeText.setText(timeStr);
        activity.endTimeText.setText(timeStr);

        long uptimeMillis = SystemClock.uptimeMillis();
        // Rounds up to the next multiple of 1000 ms of uptime: 12345 gives 655 + 12345 = 13000,
        // while exactly 13000 gives 14000.
        long nextTime = (1000L - uptimeMillis % 1000L) + uptimeMillis;
        activity.timerHandler.postAtTime(activity.timerRunnable, nextTime);
    }
}
