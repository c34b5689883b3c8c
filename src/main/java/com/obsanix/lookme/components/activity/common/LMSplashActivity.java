/*
 * Launch screen that posts message 1 to its handler after a 2000 ms delay; the handler then routes
 * to the guide, login or home screen. On each resume it reports to the push SDK and records device
 * info.
 */
package com.obsanix.lookme.components.activity.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseActivity;

import app.helper.DeviceUtils;

/**
 * ClassName: LMSplashActivity 
 * Function: 启动屏.
 */
public class LMSplashActivity extends BaseActivity {

	private Handler handler = new SplashHandler(this);

	/**
	 * onCreate:页面初始化.
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LMApplication.addActivity(this);
		// 页面初始化之后，延时2秒跳转
		Message message = new Message();
		message.what = 1;
		// The message is only queued here, so the screen stays up for about two seconds before
		// routing.
		this.handler.sendMessageDelayed(message, 2000);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LMApplication.removeActivity(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 * 集成极光SDK，做统计数据
	 */
	protected void onResume() {
		JPushInterface.onResume(this);
		DeviceUtils.recordDeviceInfo(this);
		super.onResume();
	}

}
