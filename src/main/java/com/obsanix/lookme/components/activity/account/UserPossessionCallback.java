/*
 * Handles the balance request for LMUserWithdrawMoneyActivity and posts the result to its handler.
 * Gson parses the body into ReturnCode<LMUserUserPossesionBean>. Code "200" with data posts what=2
 * with the bean, which WithdrawMoneyHandler uses to show balances and rules. Code "400" opens
 * LMLoginActivity and finishes the screen. An empty body, a "200" without data, any other code and
 * a non-null failure all post what=1.
 */
package com.obsanix.lookme.components.activity.account;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMUserUserPossesionBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.lang.reflect.Type;

class UserPossessionCallback implements in.srain.cube.request.RequestHandler {
    final LMUserWithdrawMoneyActivity activity;

    UserPossessionCallback(LMUserWithdrawMoneyActivity activity) {
        this.activity = activity;
    }

    public void onRequestFinish(Object obj) {
        if (obj == null || obj.toString().trim().isEmpty()) {
            Message message = new Message();
            message.what = 1;
            this.activity.handler.sendMessage(message);
            return;
        }
        Gson gson = new Gson();
        Type type = new WithdrawPossessionTypeToken(this).getType();
        ReturnCode returnCode = gson.fromJson(obj.toString(), type);
        // The data is read before the code so that both "200" branches can test it for null.
        LMUserUserPossesionBean possession = (LMUserUserPossesionBean) returnCode.getData();
        String code = returnCode.getCode();
        if (code.equals("200") && possession != null) {
            Message message = new Message();
            message.obj = possession;
            message.what = 2;
            this.activity.handler.sendMessage(message);
        } else if (code.equals("200") && possession == null) {
            Message message = new Message();
            message.what = 1;
            this.activity.handler.sendMessage(message);
        } else if (code.equals("400")) {
            this.activity.startActivity(new Intent(this.activity, LMLoginActivity.class));
            this.activity.finish();
        } else {
            Message message = new Message();
            message.what = 1;
            this.activity.handler.sendMessage(message);
        }
    }

    public void onRequestFail(in.srain.cube.request.FailData failure) {
        // A null failure object sends nothing, so the loading view stays as it is.
        if (failure != null) {
            Message message = new Message();
            message.what = 1;
            this.activity.handler.sendMessage(message);
        }
    }

    /**
     * Hands the JsonData through unchanged for onRequestFinish to parse as text.
     */
    public Object processOriginData(in.srain.cube.request.JsonData originData) {
        return originData;
    }
}
