/*
 * Turns a completed authorization callback into message 1 posted to the activity's handler, so
 * WechatBindHandler then starts the WeChat OAuth flow from the handler's thread. Errors and
 * cancellations post nothing, so the flow simply stops there.
 */
package com.obsanix.lookme.components.activity.account;

import android.os.Message;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class WechatOauthListener implements UMAuthListener {

    final LMWithdrawShowBindWechatActivity activity;

    WechatOauthListener(LMWithdrawShowBindWechatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        Message message = new Message();
        message.what = 1;
        activity.handler.sendMessage(message);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {

    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {

    }
}
