/*
 * Mirror of HideLiveViewTask: fades the gift layout in from transparent to opaque over 500 ms and
 * makes it VISIBLE.
 */
package com.obsanix.lookme.components.activity.home;

import android.view.View;
import android.view.animation.AlphaAnimation;

class ShowLiveViewTask implements Runnable {
    final LMLiveDetailsActivity activity;

    ShowLiveViewTask(LMLiveDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1f);
        alphaAnimation.setDuration(500);
        activity.giftLayout.setAnimation(alphaAnimation);
        alphaAnimation.startNow();
        activity.giftLayout.setVisibility(View.VISIBLE);
    }
}
