// Stand-in for the payment services' notice to the app's server: once a payment passes, the
// service itself (not the app) tells the server, at the notify address the merchant gave it, that
// the order is paid.
package payment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class PaymentNotice {

    private static final String NOTIFY_URL = "http://api.streaming.example/pay/notify";

    private PaymentNotice() {
    }

    /** Posts the paid order (pay type "1" WeChat, "2" Alipay) on the caller's thread. */
    public static void send(String outTradeNo, String payType) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(NOTIFY_URL).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            String body = "out_trade_no=" + URLEncoder.encode(outTradeNo, "UTF-8") + "&pay_type=" + payType;
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            // The service would try again later; the payment itself has passed.
        }
    }
}
