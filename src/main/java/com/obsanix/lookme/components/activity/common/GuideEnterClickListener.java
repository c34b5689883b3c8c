/*
 * Click listener for the guide's enter control. It records that the guide has been seen, then
 * opens the home screen when a stored user with a non-empty token exists and the login screen
 * otherwise, finishing the guide either way.
 */
package com.obsanix.lookme.components.activity.common;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.components.fragmentactivity.LMHomeBottomBarFragmentActivity;
import com.obsanix.lookme.model.bean.LMLoginUserBean;
import com.obsanix.lookme.utils.SharedPrefsHelper;

import app.helper.UserStore;

class GuideEnterClickListener implements OnClickListener {
	/**
	 * The guide adapter, used here only to reach its activity for starting and finishing screens.
	 */
	final LMGuideActivity.SliderGuideAdapter adapter;

	GuideEnterClickListener(LMGuideActivity.SliderGuideAdapter adapter) {
		this.adapter = adapter;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(View v)
	 */
	@Override
	public void onClick(View v) {
		// 跳转到登录界面，注册界面
		SharedPrefsHelper.saveBoolean("first_into", true);// 标识，防止再次跳转到引导界面，保存在配置文件中
		// 判断是否已经登录并已经获取到登录账户的token，如果获取到，证明已经登录
		LMLoginUserBean loginUser = UserStore.getUser(0);
		// 是否已经登陆查看
		if (loginUser != null && !TextUtils.isEmpty(loginUser.getToken())) {
			// 已经登录，直接进入到主界面
			Intent intent = new Intent(adapter.activity,
					LMHomeBottomBarFragmentActivity.class);
			// SplashHandler reads the same first_into flag, so after this click later launches
			// skip the guide.
			adapter.activity.startActivity(intent);
			adapter.activity.finish();
		} else {
			// 还没有登录，跳转到登录界面
			Intent intent = new Intent(adapter.activity,
					LMLoginActivity.class);
			adapter.activity.startActivity(intent);
			adapter.activity.finish();// finish该activity
		}
	}
}
