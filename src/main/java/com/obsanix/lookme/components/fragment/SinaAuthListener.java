/*
 * Receives the result of the Umeng Sina authorization for the Weibo friends fragment, which it
 * reaches through the wrapping WeiboAuthListener's fragment field. On completion it stores the
 * access token and uid on the fragment and posts message 22, so the handler starts loading
 * friends. It saves the pair to shared preferences only when both values are non-empty. On error
 * or cancel it shows a toast and returns the fragment to its search prompt.
 */
package com.obsanix.lookme.components.fragment;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obsanix.lookme.utils.SharedPrefsHelper;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.helper.StringUtils;

import java.util.Map;

class SinaAuthListener implements UMAuthListener {

    final WeiboAuthListener owner;

    SinaAuthListener(WeiboAuthListener owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // Map.get returns null for a missing key, so either field can end up null. Message 22 is
        // still sent in that case.
        owner.fragment.accessToken = data.get("access_token");
        owner.fragment.weiboId = data.get("uid");
        Message msg = new Message();
        // authorization finished, load the friend list
        msg.what = 22;
        owner.fragment.handler.sendMessage(msg);
        // Only a complete token and uid pair is saved, so a partial result never sets
        // isSinaAuthorized.
        if (!StringUtils.isEmpty(owner.fragment.accessToken) && !StringUtils.isEmpty(owner.fragment.weiboId)) {
            SharedPrefsHelper.saveBoolean("isSinaAuthorized", true);
            SharedPrefsHelper.saveString("sina_access_token", owner.fragment.accessToken);
            SharedPrefsHelper.saveString("weibo_id", owner.fragment.weiboId);
        }

    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        Toast.makeText(owner.fragment.activity, "获取信息失败", Toast.LENGTH_SHORT).show();
        // Error and cancel restore the same state: search entry visible, loading area and spinner
        // hidden.
        owner.fragment.gotoSearchLayout.setVisibility(View.VISIBLE);
        owner.fragment.loadingView.setVisibility(View.GONE);
        owner.fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        Toast.makeText(owner.fragment.activity, "获取信息失败", Toast.LENGTH_SHORT).show();
        owner.fragment.gotoSearchLayout.setVisibility(View.VISIBLE);
        owner.fragment.loadingView.setVisibility(View.GONE);
        owner.fragment.progressBar.setVisibility(View.GONE);
    }
}
