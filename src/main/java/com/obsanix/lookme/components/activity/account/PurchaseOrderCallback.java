/*
 * Handles the response to an order-creation request for LMUserPurchaseStarcoinsActivity. Both the
 * finish path and the fail path hide the loading indicator first. Gson parses the body into
 * ReturnCode<LMReturnOrderBean>. Code "200" with an order posts what=4 with the bean so the
 * handler can start payment. Code "400" sends the user to LMLoginActivity and finishes the screen.
 * Other codes post what=3 with the server's error text, which the handler shows as a toast.
 */
package com.obsanix.lookme.components.activity.account;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMReturnOrderBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.lang.reflect.Type;

class PurchaseOrderCallback implements in.srain.cube.request.RequestHandler {
    final LMUserPurchaseStarcoinsActivity activity;

    PurchaseOrderCallback(LMUserPurchaseStarcoinsActivity activity) {
        this.activity = activity;
    }

    public void onRequestFinish(Object obj) {
        this.activity.hideLoading();
        // An empty or missing body and a failed request both post what=3 with the same fixed
        // network-error text.
        if (obj == null || obj.toString().trim().isEmpty()) {
            Message message = new Message();
            message.obj = "网络错误";
            message.what = 3;
            this.activity.handler.sendMessage(message);
            return;
        }
        Gson gson = new Gson();
        Type type = new PurchaseOrderTypeToken(this).getType();
        ReturnCode returnCode = gson.fromJson(obj.toString(), type);
        String code = returnCode.getCode();
        LMReturnOrderBean orderBean = (LMReturnOrderBean) returnCode.getData();
        if (code.equals("200") && orderBean != null) {
            Message message = new Message();
            message.obj = orderBean;
            message.what = 4;
            this.activity.handler.sendMessage(message);
        } else if (code.equals("400")) {
            this.activity.startActivity(new Intent(this.activity, LMLoginActivity.class));
            this.activity.finish();
        } else {
            Message message = new Message();
            message.obj = returnCode.getError();
            message.what = 3;
            this.activity.handler.sendMessage(message);
        }
    }

    public void onRequestFail(in.srain.cube.request.FailData failure) {
        this.activity.hideLoading();
        Message message = new Message();
        message.obj = "网络错误";
        message.what = 3;
        this.activity.handler.sendMessage(message);
    }

    /**
     * Returns the JsonData unchanged, so onRequestFinish receives it and parses its string form.
     */
    public Object processOriginData(in.srain.cube.request.JsonData originData) {
        return originData;
    }
}
