/*
 * Turns the contacts-upload reply into messages for the fragment's handler. A failed request, an
 * empty body or an unexpected code sends code 1. A "200" reply with users sends code 2 carrying
 * the list, and a "200" reply with no users sends code 3. A "400" reply skips the handler: it
 * shows a toast, opens LMLoginActivity and finishes the current activity.
 */
package com.obsanix.lookme.components.fragment;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMSearchUserItemBean;
import com.obsanix.lookme.model.bean.ReturnCode;
import com.obsanix.lookme.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 类描述：处理通讯录好友请求的返回数据
 */
class CellContactsRequestCallback implements in.srain.cube.request.RequestHandler {
	final LMCellContactsFriendsFragment fragment;

	CellContactsRequestCallback(LMCellContactsFriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Object processOriginData(in.srain.cube.request.JsonData requestData) {
		// Returns the raw JsonData unchanged, so onRequestFinish receives it and parses its
		// toString() text.
		return requestData;
	}

	@Override
	public void onRequestFail(in.srain.cube.request.FailData error) {
		Message message = new Message();
		message.obj = "请求失败！";
		message.what = 1;
		fragment.handler.sendMessage(message);
	}

	@Override
	public void onRequestFinish(Object responseDataObject) {
		if (responseDataObject == null || responseDataObject.toString().trim().isEmpty()) {
			Message message = new Message();
			message.obj = "请求失败！";
			message.what = 1;
			fragment.handler.sendMessage(message);
		} else {
			Gson gson = new Gson();
			Type type = new CellContactsTypeToken(this).getType();
			// Parsing uses the generic type from CellContactsTypeToken, so getData() returns a
			// typed list of LMSearchUserItemBean.
			ReturnCode<List<LMSearchUserItemBean>> returnCode = gson.fromJson(responseDataObject.toString(), type);
			String code = returnCode.getCode();
			List<LMSearchUserItemBean> data = returnCode.getData();
			if (code.equals("200") && data != null && data.size() > 0) {
				Message message = new Message();
				message.obj = data;
				message.what = 2;
				fragment.handler.sendMessage(message);
				
			} else if (code.equals("200") && (data == null || data.size() == 0)) {
				Message message = new Message();
				message.what = 3;
				fragment.handler.sendMessage(message);
			} else if(code.equals("400")){
				ToastUtils.show(fragment.activity, "该账号已在另一手机登陆！");
				fragment.activity.startActivity(new Intent(fragment.activity,LMLoginActivity.class));
				fragment.activity.finish();
				
			} else {
				Message message = new Message();
				message.obj = "请求失败！";
				message.what = 1;
				fragment.handler.sendMessage(message);
			}
		}
	}
	
}
