/*
 * Periodic Timer task that moves each countdown tick onto the activity's UI thread, because the
 * Timer calls run on its own thread.
 */
package com.obsanix.lookme.components.activity.login;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final VerifyCodeCallback owner;

    CountdownTask(VerifyCodeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.runOnUiThread(new CountdownUiUpdater(this));
    }
}
