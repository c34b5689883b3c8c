/*
 * Implements h_2 by posting to messageHandler: the override taking a string posts it as what 21,
 * which opens the share dialog, and the no-argument override posts what 22 with a failure toast
 * text.
 */
package com.obsanix.lookme.components.activity.home;

import android.os.Message;

import com.upyun.block.api.utils.h_2;

class LiveShareCallback implements h_2 {
    final LMLiveDetailsActivity activity;

    LiveShareCallback(LMLiveDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String pictureUrl) {
        Message msg = new Message();
        msg.what = 21;
        msg.obj = pictureUrl;
        activity.messageHandler.sendMessage(msg);
    }

    @Override
    public void a() {
        Message msg = new Message();
        msg.what = 22;
        msg.obj = "分享失败";
        activity.messageHandler.sendMessage(msg);
    }
}
