/*
 * Receives the WeChat profile fetched after a successful bind authorization. It opens
 * LMUserWithdrawMoneyActivity with the user's openid and nickname, then closes the bind screen. A
 * failure and a cancellation both show the same toast and leave the screen open.
 */
package com.obsanix.lookme.components.activity.account;

import android.content.Intent;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class WechatUserInfoListener implements UMAuthListener {

    final WechatBindAuthListener bindListener;

    WechatUserInfoListener(WechatBindAuthListener bindListener) {
        this.bindListener = bindListener;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        String headImageUrl = data.get("headimgurl");
        String nickName = data.get("nickname");
        String sex = data.get("gender");
        String openId = data.get("openid");
        String token = data.get("access_token");
        // The bind screen is reached through the auth listener that created this object, so this
        // class keeps no screen reference of its own.
        Intent intent = new Intent(bindListener.activity, LMUserWithdrawMoneyActivity.class);
        intent.putExtra("openid", openId);
        intent.putExtra("nickName", nickName);
        bindListener.activity.startActivity(intent);
        // Finishing right after startActivity takes the bind screen off the back stack, so
        // pressing back on the withdraw screen does not return here.
        bindListener.activity.finish();
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        Toast.makeText(bindListener.activity.getApplicationContext(), "获取信息失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        Toast.makeText(bindListener.activity.getApplicationContext(), "获取信息失败", Toast.LENGTH_SHORT).show();
    }
}
