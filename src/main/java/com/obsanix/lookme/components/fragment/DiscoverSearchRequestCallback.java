/*
 * Converts the discover-page tag reply into handler messages. It sends code 4 with the
 * LMSearchBean when the reply has data and code "200". Otherwise it sends code 3 carrying either a
 * fixed failure text or the reply's error. Network failures also send code 3, which
 * DiscoverMessageHandler turns into the retry layout.
 */
package com.obsanix.lookme.components.fragment;

import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.model.bean.LMSearchBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.lang.reflect.Type;

/**
 * 发现页请求的callback
 */
class DiscoverSearchRequestCallback implements in.srain.cube.request.RequestHandler {
	
	final LMDiscoverFragment fragment;
	
	DiscoverSearchRequestCallback(LMDiscoverFragment fragment){
		super();
		this.fragment = fragment;
	}
	@Override
	public Object processOriginData(in.srain.cube.request.JsonData requestData) {
		return requestData;
	}
	@Override
	public void onRequestFail(in.srain.cube.request.FailData error) {
		//请求失败
		Message message = new Message();
		message.obj = "请求失败！";
		message.what = 3;
		fragment.handler.sendMessage(message);
	}
	@Override
	public void onRequestFinish(Object responseDataObject) {
		Gson gson = new Gson();
		Type type = new DiscoverSearchTypeToken(this).getType();
		// responseDataObject is the JsonData returned by processOriginData; its text is parsed
		// with the generic type from DiscoverSearchTypeToken.
		ReturnCode<LMSearchBean> returnCode = gson.fromJson(responseDataObject.toString(), type);
		if (returnCode == null) {
			Message message = new Message();
			message.obj = "请求失败！";
			message.what = 3;
			fragment.handler.sendMessage(message);
		} else {
			// A missing data field sends the server's error as code 3, even when the code is
			// "200".
			if (returnCode.getData() == null) {
				Message message = new Message();
				message.obj = returnCode.getError();
				message.what = 3;
				fragment.handler.sendMessage(message);
			} else {
				String code = returnCode.getCode();
				LMSearchBean data = returnCode.getData();
				if(code.equals("200") && data != null){
					Message message = new Message();
					message.obj = data;
					message.what = 4;
					fragment.handler.sendMessage(message);
				} else {
					Message message = new Message();
					message.obj = returnCode.getError();
					message.what = 3;
					fragment.handler.sendMessage(message);
				}
			}
			
		}
	}
	
}
