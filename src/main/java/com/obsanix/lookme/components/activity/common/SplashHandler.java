/*
 * Handler for the launch screen's delayed message 1. When the first_into flag is set, it opens
 * home for a stored user with a non-empty token and login otherwise. Before the flag is set, it
 * opens the guide. Every path finishes the launch screen, so back does not return to it.
 */
package com.obsanix.lookme.components.activity.common;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.components.fragmentactivity.LMHomeBottomBarFragmentActivity;
import com.obsanix.lookme.model.bean.LMLoginUserBean;
import com.obsanix.lookme.utils.SharedPrefsHelper;

import app.helper.UserStore;

class SplashHandler extends Handler {
	/**外层的对象，实际上就是LMSplashActivity*/
	final LMSplashActivity activity;
	/**
	 * 
	 * SplashHandler的构造函数.
	 *
	 * @param activity
	 */
	SplashHandler(LMSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		// Only code 1 routes, and LMSplashActivity posts that code once, after its delay.
		case 1:
			// 是否已经进入过引导界面
			if (SharedPrefsHelper.getBoolean("first_into", false)) {
				// 判断是否已经登录并已经获取到登录账户的token，如果获取到，证明已经登录
				LMLoginUserBean loginUser = UserStore.getUser(0);
				// 是否已经登陆查看
				if (loginUser != null
						&& !TextUtils.isEmpty(loginUser.getToken())) {
					// 已经登录，直接进入到主界面
					Intent intent = new Intent(activity,
							LMHomeBottomBarFragmentActivity.class);
					activity.startActivity(intent);
					activity.finish();
				} else {
					// 还没有登录，跳转到登录界面
					Intent intent = new Intent(activity,
							LMLoginActivity.class);
					activity.startActivity(intent);
					activity.finish();// finish该activity
				}
			} else {
				// 第一次进入，进入引导界面
				Intent intent = new Intent(activity,
						LMGuideActivity.class);
				activity.startActivity(intent);
				activity.finish();// finish该activity
			}
			break;

		default:
			break;
		}
	}
}
