/*
 * Turns the home-data reply into messages for the home fragment's handler. It sends code 12
 * carrying the LMHomeDataBean when the reply code is "200". It sends code 11 for a null parse, for
 * any code other than "200" or "400", or for a non-null network failure. A "400" reply instead
 * starts LMLoginActivity and finishes the host activity without messaging the handler.
 */
package com.obsanix.lookme.components.fragment;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMHomeDataBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.lang.reflect.Type;

/**
 * 
 * 类描述：首页数据请求的回调
 */
class HomeScreenDataRequestCallback implements in.srain.cube.request.RequestHandler {
	
	final LMHomeScreenFragment fragment;
	
	HomeScreenDataRequestCallback(LMHomeScreenFragment fragment){
		super();
		this.fragment = fragment;
	}
	
	@Override
	public Object processOriginData(in.srain.cube.request.JsonData requestData) {
		return requestData;
	}
	@Override
	public void onRequestFail(in.srain.cube.request.FailData error) {
		// A null FailData sends no message, so the handler never learns of that failure.
		if(error != null){
			Message message = new Message();
			message.what = 11;
			fragment.handler.sendMessage(message);
		}
	}
	@Override
	public void onRequestFinish(Object responseDataObject) {
		Gson gson = new Gson();
		Type type = new HomeScreenDataTypeToken(this).getType();
		ReturnCode<LMHomeDataBean> returnCode = gson.fromJson(responseDataObject.toString(), type);
		if(returnCode != null){
			if(returnCode.getCode().equals("200")){
				Message message = new Message();
				message.obj = returnCode.getData();
				message.what = 12;
				fragment.handler.sendMessage(message);
			} else if(returnCode.getCode().equals("400")){
				Intent singleLogin = new Intent(fragment.activity, LMLoginActivity.class);
				// The login screen is started through the fragment, while the other callbacks
				// start activities through fragment.activity.
				fragment.startActivity(singleLogin);
				fragment.activity.finish();
			} else {
				Message message = new Message();
				message.what = 11;
				fragment.handler.sendMessage(message);
			}
		} else {
			Message message = new Message();
			message.what = 11;
			fragment.handler.sendMessage(message);
		}
	}

}
