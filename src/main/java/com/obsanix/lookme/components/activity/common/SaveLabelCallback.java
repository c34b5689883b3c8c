/*
 * Handles the server reply to saving user tags. On success it opens the home screen when the tag
 * screen came from registration, or posts a saved event otherwise, and then closes the tag screen.
 * A 400 code sends the user to login. Other codes, unparsable replies and network failures go to
 * the tag screen's handler as message 1 for a toast.
 */
package com.obsanix.lookme.components.activity.common;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.components.fragmentactivity.LMHomeBottomBarFragmentActivity;
import com.obsanix.lookme.model.bean.ReturnCode;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

import app.event.EventBusHolder;
import app.event.LabelSavedEvent;

import java.lang.reflect.Type;

class SaveLabelCallback implements RequestHandler {
	/**
	 * 这里的外层，实际上就是LMSelectLabelActivity
	 */
	final LMSelectLabelActivity activity;
	/**
	 * SaveLabelCallback的构造函数
	 * @param activity
	 */
	SaveLabelCallback(LMSelectLabelActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see in.srain.cube.request.RequestHandler#processOriginData(in.srain.cube.request.JsonData)
	 */
	@Override
	public Object processOriginData(JsonData n) {
		// Returns the raw JSON unchanged, so onRequestFinish gets this object and parses its
		// string form.
		return n;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see in.srain.cube.request.RequestHandler#onRequestFail(in.srain.cube.request.FailData)
	 */
	@Override
	public void onRequestFail(FailData errorInfo) {
		// Loading is hidden first so the screen is usable again whatever follows.
		activity.hideLoading();
		if (errorInfo != null) {
			// 显示错误信息
			Message msg = new Message();
			String errorMsg = "网络错误";
			msg.obj = errorMsg;
			msg.what = 1;
			// Code 1 makes SelectLabelHandler show msg.obj as a short toast.
			activity.handler.sendMessage(msg);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see in.srain.cube.request.RequestHandler#onRequestFinish(Object obj)
	 */
	@Override
	public void onRequestFinish(Object obj) {
		activity.hideLoading();
		// 解析返回的json串
		Gson gson = new Gson();
		Type type = new ReturnCodeTypeToken(this).getType();
		// A null result, as Gson gives for an empty body, falls to the last branch and shows a
		// save-failed toast.
		ReturnCode returnLabels = gson.fromJson(obj.toString(), type);
		if (returnLabels != null) {
			if (returnLabels.getCode().equals("200")) {
				// 保存成功
				if (activity.fromRegister) {
					// 如果是从注册过来，跳转到主界面
					Intent intent = new Intent(activity,
							LMHomeBottomBarFragmentActivity.class);
					activity.startActivity(intent);
				} else {
					// 保存成功,并发送事件通知
					LabelSavedEvent labelSavedEvent = new LabelSavedEvent();
					EventBusHolder.getBus().post(labelSavedEvent);
				}
				// 结束该activity
				activity.finish();
			} else if (returnLabels.getCode().equals("400")) {
				// token验证失败，进入登录界面
				Intent intent = new Intent(activity,
						LMLoginActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} else {
				// 显示错误信息
				Message msg = new Message();
				// Prefixing an empty string turns a null error into the text null instead of a
				// null object.
				String errorMsg = "" + returnLabels.getError();
				msg.obj = errorMsg;// obj是错误信息
				msg.what = 1;
				activity.handler.sendMessage(msg);
			}
		} else {
			// 显示错误信息
			Message msg = new Message();
			String errorMsg = "保存失败";
			msg.obj = errorMsg;// obj是错误信息
			msg.what = 1;
			activity.handler.sendMessage(msg);
		}
	}
}
