/*
 * Handles the withdrawal request for LMUserWithdrawMoneyActivity, hiding the loading indicator
 * first on both finish and fail. Gson parses the body into a raw ReturnCode. Code "200" posts
 * what=4, which opens the success screen. Code "400" opens LMLoginActivity and finishes the
 * screen. Other codes post what=3 with the server's error text.
 */
package com.obsanix.lookme.components.activity.account;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.lang.reflect.Type;

class WithdrawCallback implements in.srain.cube.request.RequestHandler {
    final LMUserWithdrawMoneyActivity activity;

    WithdrawCallback(LMUserWithdrawMoneyActivity activity) {
        this.activity = activity;
    }

    public void onRequestFinish(Object obj) {
        this.activity.hideLoading();
        // Only null is checked here; an empty body is passed to Gson, and a null parse result is
        // caught below.
        if (obj == null) {
            Message message = new Message();
            message.obj = "网络错误";
            message.what = 3;
            this.activity.handler.sendMessage(message);
            return;
        }
        Gson gson = new Gson();
        Type type = new WithdrawResultTypeToken(this).getType();
        ReturnCode returnCode = gson.fromJson(obj.toString(), type);
        // Stops before getCode is read when parsing produced nothing.
        if (returnCode == null) {
            Message message = new Message();
            message.obj = "网络错误";
            message.what = 3;
            this.activity.handler.sendMessage(message);
            return;
        }
        String code = returnCode.getCode();
        if (code.equals("200")) {
            Message message = new Message();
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

    /**
     * Failure shows the same fixed network-error text as an empty response.
     */
    public void onRequestFail(in.srain.cube.request.FailData failure) {
        this.activity.hideLoading();
        Message message = new Message();
        message.obj = "网络错误";
        message.what = 3;
        this.activity.handler.sendMessage(message);
    }

    public Object processOriginData(in.srain.cube.request.JsonData originData) {
        return originData;
    }
}
