/*
 * Subclassing TypeToken captures ReturnCode<LMGiftsAndAmountBean> as a full generic Type for
 * GiftListCallback's Gson parse; owner is only stored.
 */
package app.dialog;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMGiftsAndAmountBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class GiftListTypeToken extends TypeToken<ReturnCode<LMGiftsAndAmountBean>> {
	final GiftListCallback owner;

	GiftListTypeToken(GiftListCallback giftListCallback) {
		this.owner = giftListCallback;
	}
}
