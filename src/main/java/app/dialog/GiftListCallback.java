/*
 * Handles the gift-list request for LiveGiftDialog. The raw JsonData passes through unchanged,
 * then its text is parsed with Gson into a ReturnCode holding the gifts and balance. Results reach
 * the dialog as messages on its handler: what 1 carries failure text and what 2 carries the data.
 * The login case instead starts the login activity and finishes the host activity directly.
 */
package app.dialog;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMGiftsAndAmountBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.lang.reflect.Type;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

class GiftListCallback implements RequestHandler {

	final LiveGiftDialog owner;

	GiftListCallback(LiveGiftDialog owner) {
		this.owner = owner;
	}

	/**
	 * Hands the JsonData back unchanged.
	 */
	@Override
	public Object processOriginData(JsonData xmlString) {
		return xmlString;
	}

	@Override
	public void onRequestFail(FailData error) {
		// A null FailData posts nothing, so the loading view set by loadGifts stays on screen.
		if (error != null) {
			Message msg = new Message();
			msg.obj = "获取礼物列表错误";
			msg.what = 1;
			owner.handler.sendMessage(msg);
		}
	}

	/**
	 * Without a non-empty gift list, any code but "400" ends as a generic failure. Code "400" opens the login screen and finishes the activity
	 * instead of posting a message.
	 */
	@Override
	public void onRequestFinish(Object object) {
		Gson gson = new Gson();
		// The TypeToken subclass keeps the generic type, so Gson builds an LMGiftsAndAmountBean
		// for the data.
		Type type = new GiftListTypeToken(GiftListCallback.this).getType();
		ReturnCode<LMGiftsAndAmountBean> returnCode = gson.fromJson(object.toString(), type);
		if (returnCode != null && ("400".equals(returnCode.getCode()) || returnCode.getData() != null && returnCode.getData().getGiftList() != null && returnCode.getData().getGiftList().size() > 0)) {
			if (returnCode.getCode().equals("200")) {
				Message msg = new Message();
				msg.obj = returnCode.getData();
				msg.what = 2;
				owner.handler.sendMessage(msg);
			} else if (returnCode.getCode().equals("400")) {
				Intent intent = new Intent(owner.context, LMLoginActivity.class);
				owner.context.startActivity(intent);
				owner.activity.finish();
			} else {
				Message msg = new Message();
				// A missing error field is shown as the text "null".
				msg.obj = returnCode.getError() + "";
				msg.what = 1;
				owner.handler.sendMessage(msg);
			}
		} else {
			Message msg = new Message();
			msg.obj = "获取礼物列表失败";
			msg.what = 1;
			owner.handler.sendMessage(msg);
		}
	}

}
