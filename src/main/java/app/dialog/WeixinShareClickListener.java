/*
 * Click handler for ShareDialog's Weixin icon. It passes the owner's activity and shareBean to
 * ShareHelper.share with SHARE_MEDIA.WEIXIN and leaves the dialog open.
 */
package app.dialog;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

import app.helper.ShareHelper;

class WeixinShareClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v)
    {
        ShareHelper.share(this.owner.activity, this.owner.shareBean, SHARE_MEDIA.WEIXIN);
    }
    
    final ShareDialog owner;
    
    WeixinShareClickListener(ShareDialog owner)

    {
        this.owner = owner;
    }
}
