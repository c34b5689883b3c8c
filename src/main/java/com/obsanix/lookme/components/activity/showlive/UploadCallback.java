/*
 * Forwards two callbacks to LMShowLiveActivity's handler: a(String) posts what 2 with the string
 * as obj, and a() posts what 4 with a fixed failure text. Neither method touches the views itself.
 */
package com.obsanix.lookme.components.activity.showlive;

import android.os.Message;

import com.upyun.block.api.utils.h_2;

class UploadCallback implements h_2 {
    final LMShowLiveActivity activity;

    UploadCallback(LMShowLiveActivity activity) {
        this.activity = activity;
    }

    @Override // com.upyun.block.api.utils.h_2
    public void a(String str) {
        Message message = new Message();
        message.what = 2;
        message.obj = str;
        this.activity.handler.sendMessage(message);
    }

    @Override // com.upyun.block.api.utils.h_2
    public void a() {
        Message message = new Message();
        message.what = 4;
        message.obj = "发布失败";
        this.activity.handler.sendMessage(message);
    }
}
