// Stand-in for the WeChat Pay SDK. Payment is billing: this takes no money and reports the order
// unpaid, unless a test's own call made the next payment succeed. A payment that passes is reported
// to the app's server, as WeChat Pay does; the answer comes on the main thread, as WeChat's result
// screen would give it.
package com.tencent.mm.opensdk;

import android.os.Handler;
import android.os.Looper;

import payment.PaymentNotice;

public class WXPay {
    private static boolean payNext;

    public interface Callback {
        void onResult(boolean paid);
    }

    public static void pay(final String orderId, final Callback callback) {
        final boolean paid;
        synchronized (WXPay.class) {
            paid = payNext;
            payNext = false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    PaymentNotice.send(orderId, "1");
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(paid);
                    }
                });
            }
        }).start();
    }

    /** For tests only: the next payment succeeds. */
    public static synchronized void payNextOrder() {
        payNext = true;
    }
}
