package com.obsanix.lookme.components.activity.showlive;

import app.ui.image.TripleResultListener;

/**
 * Hands the three strings to activity.updateFollowState unchanged and in the same order.
 */
class ForwardingListener implements TripleResultListener {
    final LMShowLiveDetailsActivity activity;

    ForwardingListener(LMShowLiveDetailsActivity activity) {
        this.activity = activity;
    }

    @Override // app.ui.image.TripleResultListener
    public void onComplete(String str, String str2, String str3) {
        this.activity.updateFollowState(str, str2, str3);
    }
}
