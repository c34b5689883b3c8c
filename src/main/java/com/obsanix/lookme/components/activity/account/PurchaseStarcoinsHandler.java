/*
 * Dispatches the messages posted to LMUserPurchaseStarcoinsActivity's handler by message.what.
 * Code 1 shows the retry view after a failed first load, and 2 stores the package bean and
 * redraws. Code 3 shows an error text as a toast, and 4 starts WeChat or Alipay payment for a
 * created order. Codes 5 and 6 report the payment outcome and reload on success. The activity's
 * firstLoad flag decides whether a load result swaps the loading view and the content view.
 */
package com.obsanix.lookme.components.activity.account;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.helper.PayHelper;
import com.obsanix.lookme.model.bean.AlipayResultBean;
import com.obsanix.lookme.model.bean.LMDiaomendsBasicBean;
import com.obsanix.lookme.model.bean.LMReturnOrderBean;
import com.obsanix.lookme.utils.ToastUtils;

class PurchaseStarcoinsHandler extends Handler {
    final LMUserPurchaseStarcoinsActivity activity;

    PurchaseStarcoinsHandler(LMUserPurchaseStarcoinsActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // Only the first load switches to the retry view; a failed later reload leaves the
                // content already on screen.
                if (this.activity.firstLoad) {
                    this.activity.scrollView.setVisibility(View.GONE);
                    this.activity.loadingView.setVisibility(View.VISIBLE);
                    this.activity.progressBar.setVisibility(View.GONE);
                    this.activity.tryNetView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 2:
                if (this.activity.firstLoad) {
                    this.activity.scrollView.setVisibility(View.VISIBLE);
                    this.activity.loadingView.setVisibility(View.GONE);
                    this.activity.progressBar.setVisibility(View.GONE);
                    this.activity.tryNetView.setVisibility(View.GONE);
                }
                // Cleared only after a successful load, so every failure before then still shows
                // the retry state.
                this.activity.firstLoad = false;
                this.activity.diamondsInfo = (LMDiaomendsBasicBean) message.obj;
                this.activity.refreshView();
                return;
            case 3:
                ToastUtils.show(this.activity, (String) message.obj);
                return;
            case 4:
                LMReturnOrderBean orderBean = (LMReturnOrderBean) message.obj;
                // payType 1 selects WeChat and 2 selects Alipay; any other value drops the order
                // without starting payment.
                if (this.activity.payType == 1) {
                    PayHelper.weChatPay(this.activity, orderBean);
                    return;
                } else if (this.activity.payType == 2) {
                    PayHelper.aliPay(this.activity, this.activity.handler, orderBean);
                    return;
                } else {
                    return;
                }
            case 5:
                Toast.makeText(this.activity, "支付成功", Toast.LENGTH_SHORT).show();
                this.activity.loadData();
                return;
            case 6:
                AlipayResultBean alipayResultBean = new AlipayResultBean((String) message.obj);
                // Status "9000" is treated as paid and reloads the data, "8000" only reports that
                // the result is still being confirmed, and any other status is reported as failed.
                if (TextUtils.equals(alipayResultBean.getResultStatus(), "9000")) {
                    Toast.makeText(this.activity, "支付成功", Toast.LENGTH_SHORT).show();
                    this.activity.loadData();
                    return;
                } else if (TextUtils.equals(alipayResultBean.getResultStatus(), "8000")) {
                    Toast.makeText(this.activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Toast.makeText(this.activity, "支付失败", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                return;
        }
    }
}
