/*
 * Turns the user-list response into handler messages. The raw JsonData is passed through, then
 * parsed as a ReturnCode<LMWhoToFanDataBean>. Code "200" with data sends what 2 with the inner
 * user list. Code "400" opens the login screen and closes the list. A missing data field, any
 * other code or a null parse sends what 1.
 */
package com.obsanix.lookme.components.activity.home;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMWhoToFanDataBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.lang.reflect.Type;

class WhoToFanRequestCallback implements in.srain.cube.request.RequestHandler {
	final LMWhoToFanActivity activity;

	WhoToFanRequestCallback(LMWhoToFanActivity lmWhoToFanActivity) {
		activity = lmWhoToFanActivity;
	}

	@Override
	public Object processOriginData(in.srain.cube.request.JsonData response) {
		return response;
	}

	@Override
	public void onRequestFail(in.srain.cube.request.FailData response) {
		// 数据获取失败
		if (response != null) {
			Message message = new Message();
			message.what = 1;
			activity.handler.sendMessage(message);
		}
	}

	@Override
	public void onRequestFinish(Object result) {
		Gson gson = new Gson();
		Type type = new WhoToFanTypeToken(this).getType();
		ReturnCode<LMWhoToFanDataBean> returnCode = gson.fromJson(result.toString(), type);
		if (returnCode != null) {
			if (returnCode.getCode().equals("200")) {
				if (returnCode.getData() != null) {
					Message message = new Message();
					message.obj = returnCode.getData().getData();
					message.what = 2;
					activity.handler.sendMessage(message);
				} else {
					Message message = new Message();
					message.what = 1;
					activity.handler.sendMessage(message);
				}
			} else if (returnCode.getCode().equals("400")) {
				Intent intent = new Intent(activity,
						LMLoginActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} else {
				Message message = new Message();
				message.what = 1;
				activity.handler.sendMessage(message);
			}
		} else {
			Message message = new Message();
			message.what = 1;
			activity.handler.sendMessage(message);
		}
	}
}
