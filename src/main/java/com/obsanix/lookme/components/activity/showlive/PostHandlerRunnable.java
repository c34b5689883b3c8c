/*
 * Posts what 14 to the details activity's uiHandler, whose case runs refreshTask and cancels any
 * pending giftHideTask on the handler's thread.
 */
package com.obsanix.lookme.components.activity.showlive;

import android.os.Message;

class PostHandlerRunnable implements Runnable {
    final LMShowLiveDetailsActivity activity;

    PostHandlerRunnable(LMShowLiveDetailsActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        Message message = new Message();
        message.what = 14;
        this.activity.uiHandler.sendMessage(message);
    }
}
