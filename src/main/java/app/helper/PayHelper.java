/*
 * Starts a payment for an order's trade number, either through WXPay with a result callback or
 * through Alipay's PayTask on a worker thread.
 */
package app.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.obsanix.lookme.model.bean.LMReturnOrderBean;
import com.obsanix.lookme.utils.ToastUtils;
import com.tencent.mm.opensdk.WXPay;

import app.event.EventBusHolder;
import app.event.PurchaseEvent;

/**
 * Hands a diamond order to the payment services.
 */
public class PayHelper {

    /** A paid order is announced with PurchaseEvent. */
    public static void weChatPay(final Activity activity, LMReturnOrderBean order) {
        WXPay.pay(order.getOut_trade_no(), new WXPay.Callback() {
            @Override
            public void onResult(boolean paid) {
                if (paid) {
                    EventBusHolder.getBus().post(new PurchaseEvent());
                } else {
                    // A failed payment only shows a toast, and no event is posted.
                    ToastUtils.show(activity, "支付失败");
                }
            }
        });
    }

    /** Alipay's result string goes to the handler as what 6; the payment runs off the main thread. */
    public static void aliPay(final Activity activity, final Handler handler, final LMReturnOrderBean order) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until Alipay finishes, which is why it runs on this thread;
                // true asks Alipay to show its own loading view.
                String result = new PayTask(activity).pay(order.getOut_trade_no(), true);
                Message msg = new Message();
                msg.what = 6;
                msg.obj = result;
                // The handler delivers the message on its own looper, so the caller should create
                // it on the thread meant to handle what 6.
                handler.sendMessage(msg);
            }
        }).start();
    }
}
