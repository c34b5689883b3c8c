/*
 * Turns the response to a system notification delete request into a Message for the activity's
 * handler. A parsed code of "200" sends what 7 with a success text. A transport failure, a null
 * response, a body Gson returns as null, or any other code sends what 6 with a failure text.
 */
package com.obsanix.lookme.components.activity.message;

import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.model.bean.ReturnCode;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

import java.lang.reflect.Type;

class SystemNotificationDeleteCallback implements RequestHandler {
	
	final LMMessageSystemNotificationActivity activity;
	
	SystemNotificationDeleteCallback(LMMessageSystemNotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object processOriginData(JsonData k) {
		// Passes the raw JsonData through unchanged; onRequestFinish parses its toString() form.
		return k;
	}

	@Override
	public void onRequestFail(FailData q) {
        Message msg = new Message();
        msg.what = 6;
        msg.obj = "删除失败！";
        activity.handler.sendMessage(msg);
	}

	@Override
	public void onRequestFinish(Object respone) {
        if (respone == null) {
			Message msg = new Message();
			msg.what = 6;
			msg.obj = "删除失败！";
			activity.handler.sendMessage(msg);
			return;
        }
        Gson gson = new Gson();
        // The TypeToken subclass supplies the ReturnCode type that Gson parses into.
        Type type = new SystemNotificationDeleteTypeToken(this).getType();
        ReturnCode r = gson.fromJson(respone.toString(), type);
        if(r == null) {
			Message msg = new Message();
			msg.what = 6;
			msg.obj = "删除失败！";
			activity.handler.sendMessage(msg);
			return;
		}
        String code = r.getCode();
        // Only the exact string "200" counts as success.
        if (code.equals("200")) {
            Message msg = new Message();
            msg.what = 7;
            msg.obj = "已删除通知！";
            activity.handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 6;
            msg.obj = "删除失败！";
            activity.handler.sendMessage(msg);
        }
	}

}
