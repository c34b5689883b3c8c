/*
 * Relays both h_2 callbacks to LMUserEditUserInfoActivity's handler: a(String) sends its string as
 * what 3, and a() sends what 5 with fixed failure text.
 */
package com.obsanix.lookme.components.activity.user;

import android.os.Message;

import com.upyun.block.api.utils.h_2;

class AvatarUploadCallback implements h_2 {
    final LMUserEditUserInfoActivity activity;

    AvatarUploadCallback(LMUserEditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String url) {
        Message msg = new Message();
        msg.what = 3;
        msg.obj = url;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void a() {
        // 上传失败
        Message msg = new Message();
        // In EditUserInfoHandler, what 5 hides the loading dialog before the toast.
        msg.what = 5;
        msg.obj = "保存失败";
        activity.handler.sendMessage(msg);
    }
}
