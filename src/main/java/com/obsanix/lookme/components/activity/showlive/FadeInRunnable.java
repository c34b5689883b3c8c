/*
 * Fades the details activity's giftLayout in, from fully transparent to opaque, over 500 ms and
 * makes it visible; setAnimation followed by startNow starts the fade at once.
 */
package com.obsanix.lookme.components.activity.showlive;

import android.view.View;
import android.view.animation.AlphaAnimation;

class FadeInRunnable implements Runnable {
    final LMShowLiveDetailsActivity activity;

    FadeInRunnable(LMShowLiveDetailsActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);
        this.activity.giftLayout.setAnimation(alphaAnimation);
        alphaAnimation.startNow();
        this.activity.giftLayout.setVisibility(View.VISIBLE);
    }
}
