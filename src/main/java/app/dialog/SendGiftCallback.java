/*
 * Handles the send-gift request for LiveGiftDialog by parsing the reply text with Gson into
 * ReturnCode<LMSendGiftBean>. A "200" reply posts its data as what 6, so GiftHandler updates the
 * balance and reports the gift. Failures post what 5, which GiftHandler only toasts, so the
 * selection and balance stay as they were.
 */
package app.dialog;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMSendGiftBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.lang.reflect.Type;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

class SendGiftCallback implements RequestHandler {
	final LiveGiftDialog owner;

	SendGiftCallback(LiveGiftDialog liveGiftDialog) {
		this.owner = liveGiftDialog;
	}

	@Override
	public Object processOriginData(JsonData xmlString) {
		return xmlString;
	}

	/**
	 * A null FailData posts nothing.
	 */
	@Override
	public void onRequestFail(FailData error) {
		if (error != null) {
			Message msg = new Message();
			msg.obj = "赠送礼物失败";
			msg.what = 5;
			owner.handler.sendMessage(msg);
		}
	}

	@Override
	public void onRequestFinish(Object object) {
		Gson gson = new Gson();
		// SendGiftTypeToken carries the full generic type, so the data is built as the
		// LMSendGiftBean that GiftHandler casts it to.
		Type type = new SendGiftTypeToken(SendGiftCallback.this).getType();
		ReturnCode<LMSendGiftBean> returnCode = gson.fromJson(object.toString(), type);
		// A reply without data counts as a failure unless its code is "400", which sends the user
		// to login and finishes the activity.
		if (returnCode != null && ("400".equals(returnCode.getCode()) || returnCode.getData() != null)) {
			if (returnCode.getCode().equals("200")) {
				Message msg = new Message();
				msg.obj = returnCode.getData();
				msg.what = 6;
				owner.handler.sendMessage(msg);
			} else if (returnCode.getCode().equals("400")) {
				Intent intent = new Intent(owner.context, LMLoginActivity.class);
				owner.context.startActivity(intent);
				owner.activity.finish();
			} else {
				Message msg = new Message();
				// The server's error is toasted as is, or as "null" when it is absent.
				msg.obj = returnCode.getError() + "";
				msg.what = 5;
				owner.handler.sendMessage(msg);
			}
		} else {
			Message msg = new Message();
			msg.obj = "赠送礼物失败";
			msg.what = 5;
			owner.handler.sendMessage(msg);
		}
	}

}
