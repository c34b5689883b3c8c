/*
 * Starts the WeChat OAuth request on this handler's thread when message 1 arrives, which
 * WechatOauthListener posts. The activity's authListener receives the result, and any other
 * message code does nothing.
 */
package com.obsanix.lookme.components.activity.account;

import android.os.Handler;
import android.os.Message;

import com.obsanix.lookme.application.LMApplication;
import com.umeng.socialize.bean.SHARE_MEDIA;

class WechatBindHandler extends Handler {

    final LMWithdrawShowBindWechatActivity activity;

    WechatBindHandler(LMWithdrawShowBindWechatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 发起微信授权
            case 1:
                SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
                LMApplication.shareApi.doOauthVerify(activity, platform, activity.authListener);
                break;
        }
    }
}
