/*
 * Adapts TripleResultListener to the activity: each onComplete passes the user id, follow value
 * and fans count unchanged, in that order, to updateFollowState.
 */
package com.obsanix.lookme.components.activity.home;

import app.ui.image.TripleResultListener;

class LiveActionRelay implements TripleResultListener {
    final LMLiveDetailsActivity activity;

    LiveActionRelay(LMLiveDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String userId, String followValue, String fansCount) {
        activity.updateFollowState(userId, followValue, fansCount);
    }
}
