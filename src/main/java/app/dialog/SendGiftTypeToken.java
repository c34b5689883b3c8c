/*
 * Captures ReturnCode<LMSendGiftBean> as a full generic Type for SendGiftCallback's Gson parse;
 * owner is only stored.
 */
package app.dialog;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMSendGiftBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class SendGiftTypeToken extends TypeToken<ReturnCode<LMSendGiftBean>> {
	final SendGiftCallback owner;

	SendGiftTypeToken(SendGiftCallback sendGiftCallback) {
		this.owner = sendGiftCallback;
	}
}
