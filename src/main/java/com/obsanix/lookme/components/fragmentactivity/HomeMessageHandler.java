/*
 * A Handler that holds the home activity and, on a message whose what is 1, sets that activity's
 * exitPending flag back to false; other codes are ignored.
 */
package com.obsanix.lookme.components.fragmentactivity;

import android.os.Handler;
import android.os.Message;

class  HomeMessageHandler extends Handler {
    final LMHomeBottomBarFragmentActivity activity;
    HomeMessageHandler(LMHomeBottomBarFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.exitPending = false;
                break;
            default:
                break;
        }
    }
}
