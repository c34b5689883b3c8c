/*
 * Parses list responses for the system notification screen and posts the outcome to the activity's
 * handler. Code "200" with a non-empty list sends what 4 carrying the list, and "200" with no list
 * sends what 5. Code "400" does not post to the handler; it shows a toast, opens LMLoginActivity
 * and finishes the screen. Transport failures, unparsable bodies and any other code send what 3.
 */
package com.obsanix.lookme.components.activity.message;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMMessageBean;
import com.obsanix.lookme.model.bean.ReturnCode;
import com.obsanix.lookme.utils.ToastUtils;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

import java.lang.reflect.Type;
import java.util.List;

class SystemNotificationListCallback implements RequestHandler {
	
	final LMMessageSystemNotificationActivity activity;
	
	SystemNotificationListCallback(LMMessageSystemNotificationActivity activity) {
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
        msg.obj = "访问失败";
        msg.what = 3;
        activity.handler.sendMessage(msg);
	}

	@Override
	public void onRequestFinish(Object respone) {
        Gson gson = new Gson();
        Type type = new SystemNotificationListTypeToken(this).getType();
        ReturnCode<LMMessageBean> r = gson.fromJson(respone.toString(), type);
        if (r == null) {
			Message msg = new Message();
			msg.obj = "访问失败";
			msg.what = 3;
			activity.handler.sendMessage(msg);
            return;
        }
        String code = r.getCode();
        // The list sits two levels deep, as ReturnCode.data and then LMMessageBean.data; a null at
        // the first level gives null.
        List<LMMessageBean.MessageBean> message = r.getData() == null ? null : r.getData().getData();
        if ("200".equals(code) && null != message && message.size() > 0) {
            Message msg = new Message();
            msg.obj = message;
            msg.what = 4;
            activity.handler.sendMessage(msg);
        } else if ("200".equals(code) && (null == message || message.size() == 0)) {
            Message msg = new Message();
            msg.obj = "没有数据";
            msg.what = 5;
            activity.handler.sendMessage(msg);
        } else if ("400".equals(code)) {
            ToastUtils.show(activity, "改账号已在另一手机登陆！");
            Intent intent = new Intent(activity, LMLoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Message msg = new Message();
            msg.obj = "访问失败";
            msg.what = 3;
            activity.handler.sendMessage(msg);
        }
	}

}
