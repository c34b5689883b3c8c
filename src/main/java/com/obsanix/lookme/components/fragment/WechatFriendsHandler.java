/*
 * Passes an LMShareAppBean received with code 222 to fragment.shareApp; all other codes are
 * ignored.
 */
package com.obsanix.lookme.components.fragment;

import android.os.Handler;
import android.os.Message;

import com.obsanix.lookme.model.bean.LMShareAppBean;

/**
 * 
 * 类描述：收到分享数据后交给 fragment 处理
 */
class WechatFriendsHandler extends Handler {
	
	final LMWechatFriendsFragment fragment;
	
	WechatFriendsHandler(LMWechatFriendsFragment fragment){
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 222:
			
			// msg.obj must be an LMShareAppBean, or the cast throws.
			LMShareAppBean shareApp = (LMShareAppBean) msg.obj;
			fragment.shareApp(shareApp);
			break;

		default:
			break;
		}
	}

}
