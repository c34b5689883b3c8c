/*
 * Handles the outcome of the WeChat authorization started by WechatBindHandler. On success it asks
 * the social SDK for the user's profile and passes that result to a WechatUserInfoListener, which
 * leaves the bind screen. On error or cancel it only shows a toast and the screen stays open.
 */
package com.obsanix.lookme.components.activity.account;

import android.widget.Toast;

import com.obsanix.lookme.application.LMApplication;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class WechatBindAuthListener implements UMAuthListener {

    /**
     * Screen used for the profile request and the toasts; WechatUserInfoListener also reaches the
     * screen through this field.
     */
    final LMWithdrawShowBindWechatActivity activity;

    WechatBindAuthListener(LMWithdrawShowBindWechatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

        LMApplication.shareApi.getPlatformInfo(activity, platform, new WechatUserInfoListener(this));
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        Toast.makeText(activity.getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        Toast.makeText(activity.getApplicationContext(), "取消授权", Toast.LENGTH_SHORT).show();
    }
}
