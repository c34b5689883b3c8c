/*
 * Each run sends a fresh message with what 19 to LMLiveDetailsActivity's messageHandler, turning a
 * posted or scheduled Runnable into a handler message.
 */
package com.obsanix.lookme.components.activity.home;

import android.os.Message;

class LiveDetailsRefreshRunnable implements Runnable{
    final LMLiveDetailsActivity outerActivity;

    LiveDetailsRefreshRunnable(LMLiveDetailsActivity activity){
        this.outerActivity = activity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 19;
        outerActivity.messageHandler.sendMessage(msg);
    }
}
