/*
 * Dialog with two payment rows and a cancel row. A tap on a payment row hands the order id given
 * at construction to a TextListener and closes the dialog. The rows are looked up in onCreate
 * after setContentView.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.obsanix.lookme.R;
import com.obsanix.lookme.components.base.BaseDialog;

import app.ui.image.TextListener;

public class PayWayDialog extends BaseDialog implements View.OnClickListener {
    private LinearLayout alipayButton;
    private LinearLayout cancelButton;
    private TextListener listener;
    /**
     * Order id passed unchanged to whichever listener method the user triggers; nothing else in
     * the class reads it.
     */
    private String orderId;
    private LinearLayout wechatButton;

    public PayWayDialog(Context context, int theme, TextListener listener, String orderId) {
        super(context, theme);
        this.listener = listener;
        this.orderId = orderId;
    }

    private void bindViews() {
        this.alipayButton = ((LinearLayout) findViewById(R.id.alipay));
        this.alipayButton.setOnClickListener(this);
        this.wechatButton = ((LinearLayout) findViewById(R.id.wechat));
        this.wechatButton.setOnClickListener(this);
        this.cancelButton = ((LinearLayout) findViewById(R.id.cancel));
        this.cancelButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lm_select_payway_layout);
        bindViews();
    }

    /**
     * The alipay row calls listener.onInput and the wechat row calls listener.onSubmit, both with
     * orderId, so the listener tells the choices apart by which method fires. Cancel dismisses
     * without any callback.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.alipay:
                this.listener.onInput(this.orderId);
                dismiss();
                break;
            case R.id.wechat:
                this.listener.onSubmit(this.orderId);
                dismiss();
                break;
        }
    }
}
