/*
 * Runs a 500 ms fade of giftLayout from opaque to transparent and sets the layout to GONE right
 * after starting it, the mirror of FadeInRunnable.
 */
package com.obsanix.lookme.components.activity.showlive;

import android.view.View;
import android.view.animation.AlphaAnimation;

class FadeOutRunnable implements Runnable {
    final LMShowLiveDetailsActivity activity;

    FadeOutRunnable(LMShowLiveDetailsActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(500);
        this.activity.giftLayout.setAnimation(alphaAnimation);
        alphaAnimation.startNow();
        this.activity.giftLayout.setVisibility(View.GONE);
    }
}
