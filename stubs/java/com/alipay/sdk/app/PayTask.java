// Stand-in for the Alipay payment SDK. Payment is billing: this takes no money and answers that
// the user cancelled (status 6001), unless a test's own call made the next payment succeed; a
// payment that passes is reported to the app's server, as Alipay does.
package com.alipay.sdk.app;

import android.app.Activity;

import payment.PaymentNotice;

public class PayTask {
    private static boolean payNext;

    /**
     * The activity is ignored, while Alipay's PayTask uses it to show its payment screen.
     */
    public PayTask(Activity activity) {
    }

    /** Answers in Alipay's result form: resultStatus={..};memo={..};result={..}. Runs off the main thread. */
    public String pay(String orderInfo, boolean showPayLoading) {
        String status;
        synchronized (PayTask.class) {
            status = payNext ? "9000" : "6001";
            payNext = false;
        }
        if (status.equals("9000")) {
            PaymentNotice.send(orderInfo, "2");
        }
        return "resultStatus={" + status + "};memo={};result={" + orderInfo + "}";
    }

    /** For tests only: the next payment succeeds. */
    public static synchronized void payNextOrder() {
        payNext = true;
    }
}
