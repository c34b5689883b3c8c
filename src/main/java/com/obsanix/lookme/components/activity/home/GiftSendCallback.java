/*
 * Turns a chosen gift into a live-room chat message. onResult fills a message bean from the
 * activity's logged-in user and the gift id and picture. It puts the bean's JSON, as UTF-8 bytes,
 * into a map beside a sync counter, and passes the map to the activity's roomController. The
 * activity's liveBean and messageHandler are touched only after that call returns.
 */
package com.obsanix.lookme.components.activity.home;

import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.model.bean.LMLiveMessageBean;

import app.ui.image.PairResultListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a gift message built from the logged-in user through roomController. Only a positive return
 * counts the gift and posts the message (what 18) to messageHandler.
 */
class GiftSendCallback implements PairResultListener {
	final LMLiveDetailsActivity activity;

	GiftSendCallback(LMLiveDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String giftId, String giftPic) {
		LMLiveMessageBean msgBean = new LMLiveMessageBean();
		msgBean.setMsgType("1");
		msgBean.setCount("1");
		msgBean.setUser_head_pic(activity.loginUser.getUser_info().getHead_pic());
		msgBean.setUser_id(activity.loginUser.getUser_info().getId());
		msgBean.setUser_name(activity.loginUser.getUser_info().getName());
		msgBean.setGift_id(giftId);
		msgBean.setGift_pic(giftPic);

		Map<String, Object> mm = new HashMap<String, Object>();
		mm.put("SYNC_COUNT_1", 1);
		String json = new Gson().toJson(msgBean);
		try {
			// getBytes with a charset name can throw UnsupportedEncodingException, an IOException.
			// If it did, the map would be sent with only SYNC_COUNT_1.
			mm.put("CUSTOM_DATA", json.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		long s = activity.roomController.sendCustomMessage(mm);
		if (s > 0) {
			// Read and write back the room's gift total: for example, 4 becomes 5 before the bean
			// is posted.
			int giftNum = activity.liveBean.getGift_num() + 1;
			activity.liveBean.setGift_num(giftNum);
			Message message = new Message();
			message.obj = msgBean;
			message.what = 18;
			activity.messageHandler.sendMessage(message);
		}
	}
}
