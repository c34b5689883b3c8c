/*
 * Receives the result of the platform authorization started by LMSinaWeiboFriendFragment. On
 * success it asks LMApplication.shareApi for the platform user info, using a SinaAuthListener
 * built on this listener. On error or cancel it shows a short toast, shows the fragment's search
 * entry again, and hides its loading view and progress bar.
 */
package com.obsanix.lookme.components.fragment;

import android.view.View;
import android.widget.Toast;

import com.obsanix.lookme.application.LMApplication;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class WeiboAuthListener implements UMAuthListener {
    final LMSinaWeiboFriendFragment fragment;

    WeiboAuthListener(LMSinaWeiboFriendFragment lmsinaweibofriendfragment) {
        fragment = lmsinaweibofriendfragment;
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        LMApplication.shareApi.getPlatformInfo(fragment.activity, share_media, new SinaAuthListener(this));
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        Toast.makeText(fragment.activity, "\u767B\u5F55\u5931\u8D25", Toast.LENGTH_SHORT).show();
        // Error and cancel restore the same views, so the user can start authorization again from
        // the search entry.
        fragment.gotoSearchLayout.setVisibility(View.VISIBLE);
        fragment.loadingView.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        Toast.makeText(fragment.activity, "\u53D6\u6D88\u767B\u9646", Toast.LENGTH_SHORT).show();
        fragment.gotoSearchLayout.setVisibility(View.VISIBLE);
        fragment.loadingView.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.GONE);
    }


}
