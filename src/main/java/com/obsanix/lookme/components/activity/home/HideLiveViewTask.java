/*
 * Fades the activity's gift layout from fully opaque to transparent over 500 ms and sets it GONE;
 * LiveDetailsHandler runs it directly when handling what 19.
 */
package com.obsanix.lookme.components.activity.home;

import android.view.View;
import android.view.animation.AlphaAnimation;

class HideLiveViewTask implements Runnable {
    final LMLiveDetailsActivity activity;

    HideLiveViewTask(LMLiveDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.0f);
        alphaAnimation.setDuration(500);
        activity.giftLayout.setAnimation(alphaAnimation);
        alphaAnimation.startNow();
        activity.giftLayout.setVisibility(View.GONE);

    }
}
