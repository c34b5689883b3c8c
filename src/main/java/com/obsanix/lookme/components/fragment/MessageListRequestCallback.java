package com.obsanix.lookme.components.fragment;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMMessageUnreadNumberBean;
import com.obsanix.lookme.model.bean.ReturnCode;
import com.obsanix.lookme.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 
 * 类描述：未读消息数请求的回调
 */
class MessageListRequestCallback implements in.srain.cube.request.RequestHandler {
	
	final LMMessageFragment fragment;
	
	MessageListRequestCallback(LMMessageFragment fragment){
		super();
		this.fragment = fragment;
	}
	
	@Override
	public Object processOriginData(in.srain.cube.request.JsonData requestData) {
		return requestData;
	}
	@Override
	public void onRequestFail(in.srain.cube.request.FailData error) {
		// Failures send code 3, which the handler shows as a toast of obj.
		Message message = new Message();
		message.obj = "请求失败";
		message.what = 3;
		fragment.handler.sendMessage(message);
	}
	@SuppressWarnings("unchecked")
	@Override
	public void onRequestFinish(Object responseDataObject) {
		Gson gson = new Gson();
		Type type = new MessageListTypeToken(this).getType();
		ReturnCode<ArrayList<LMMessageUnreadNumberBean>> returnCode = gson.fromJson(responseDataObject.toString(), type);
		// responseDataObject must be non-null. Gson yields null for an empty body.
		if(returnCode == null){
			Message message = new Message();
			message.obj = "请求失败";
			message.what = 3;
			fragment.handler.sendMessage(message);
		} else {
			String code = returnCode.getCode();
			ArrayList<LMMessageUnreadNumberBean> data = returnCode.getData();
			// Only "200" with a non-empty list is posted as code 4. "200" with an empty list falls
			// through to the failure toast.
			if(code.equals("200") && data != null && data.size() > 0){
				Message message = new Message();
				message.obj = data;
				message.what = 4;
				fragment.handler.sendMessage(message);
			} else {
				// Code "400" shows the server's error text, opens login and finishes the activity.
				if(code.equals("400")){
					ToastUtils.show(fragment.activity, returnCode.getError());
					fragment.activity.startActivity(new Intent(fragment.activity, LMLoginActivity.class));
					fragment.activity.finish();
				} else {
					Message message = new Message();
					message.obj = "请求失败";
					message.what = 3;
					fragment.handler.sendMessage(message);
				}
			}
		}
	}

}
