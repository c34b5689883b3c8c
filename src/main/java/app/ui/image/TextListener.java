/*
 * Two callbacks with the same String parameter, told apart only by which one is invoked.
 */
package app.ui.image;

/**
 * Receives the order id from PayWayDialog: onInput for Alipay, onSubmit for WeChat.
 */
public interface TextListener {
    void onInput(String orderId);

    void onSubmit(String orderId);
}
