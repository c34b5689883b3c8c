/*
 * Timer task that hands each tick to the activity's UI thread as a VerifyCountdownRunnable,
 * because views may only be changed there.
 */
package com.obsanix.lookme.components.activity.account;

import java.util.TimerTask;

class VerifyCountdownTask extends TimerTask {
    final VerifyCodeCallback callback;

    VerifyCountdownTask(VerifyCodeCallback verifyCodeCallback) {
        this.callback = verifyCodeCallback;
    }

    public void run() {
        this.callback.activity.runOnUiThread(new VerifyCountdownRunnable(this));
    }
}
