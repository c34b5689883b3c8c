/*
 * Applies the results of the gift requests to LiveGiftDialog's views on the Looper of the thread
 * that built the dialog. Callbacks post messages by code. Code 1 toasts and shows the retry
 * layout, and 2 shows the loaded grid and balance. Code 5 only toasts, and 6 refreshes the balance
 * and reports the sent gift to the dialog's PairResultListener.
 */
package app.dialog;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obsanix.lookme.model.bean.LMGiftsAndAmountBean;
import com.obsanix.lookme.model.bean.LMSendGiftBean;

class GiftHandler extends Handler {
	final LiveGiftDialog owner;

	GiftHandler(LiveGiftDialog liveGiftDialog) {
		this.owner = liveGiftDialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// msg.obj + "" turns the posted text into a string, and a null object shows as "null".
			Toast.makeText(owner.context, msg.obj + "", Toast.LENGTH_SHORT).show();
			owner.rootLayout.setVisibility(View.GONE);
			owner.loadingLayout.setVisibility(View.VISIBLE);
			owner.progressBar.setVisibility(View.GONE);
			owner.tryNetLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			owner.rootLayout.setVisibility(View.VISIBLE);
			owner.loadingLayout.setVisibility(View.GONE);
			owner.progressBar.setVisibility(View.VISIBLE);
			owner.tryNetLayout.setVisibility(View.GONE);
			owner.gifts = ((LMGiftsAndAmountBean) msg.obj).getGiftList();
			// setupGiftGrid reads owner.gifts, so the list must be assigned before it runs.
			owner.setupGiftGrid();
			// A null or empty amount counts as 0, e.g. an amount of "" shows 0 in diamondText.
			owner.diamonds = TextUtils.isEmpty(((LMGiftsAndAmountBean) msg.obj).getAmount()) ? 0 : Integer.parseInt(((LMGiftsAndAmountBean) msg.obj).getAmount());
			owner.diamondText.setText(owner.diamonds + "");
			break;
		case 5:
			Toast.makeText(owner.context, msg.obj + "", Toast.LENGTH_SHORT).show();
			break;
		case 6:
			owner.diamonds = !TextUtils.isEmpty(((LMSendGiftBean) msg.obj).getAccount().getDiamonds()) ? Integer.parseInt(((LMSendGiftBean) msg.obj).getAccount().getDiamonds()) : 0;
			owner.diamondText.setText(owner.diamonds + "");
			// A null or empty gift id or image is passed on as "", so the callback never receives
			// null for either.
			owner.callback.onResult(TextUtils.isEmpty(((LMSendGiftBean) msg.obj).getGift().getId()) ? "" : ((LMSendGiftBean) msg.obj).getGift().getId(), TextUtils.isEmpty(((LMSendGiftBean) msg.obj).getGift().getGift_img()) ? "" : ((LMSendGiftBean) msg.obj)
					.getGift().getGift_img());
			break;
		default:
			break;
		}
	}
}
