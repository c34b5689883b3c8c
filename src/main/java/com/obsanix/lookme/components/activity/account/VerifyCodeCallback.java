/*
 * Handles the verification-code request sent from LMUserWithdrawMoneyActivity, hiding the loading
 * indicator first. Gson parses the body into an LMCodeDataBean. When success is "true", it changes
 * the get-code button's background and starts a Timer that runs a VerifyCountdownTask every
 * second. In every outcome it posts what=3 with a text for a toast: the server message, or a fixed
 * error text when parsing gives null or the request fails.
 */
package com.obsanix.lookme.components.activity.account;

import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.R;
import com.obsanix.lookme.model.bean.LMCodeDataBean;

import java.util.Timer;

class VerifyCodeCallback implements in.srain.cube.request.RequestHandler {
    final LMUserWithdrawMoneyActivity activity;

    VerifyCodeCallback(LMUserWithdrawMoneyActivity activity) {
        this.activity = activity;
    }

    public void onRequestFinish(Object obj) {
        this.activity.hideLoading();
        Gson gson = new Gson();
        LMCodeDataBean codeBean = gson.fromJson(obj.toString(), LMCodeDataBean.class);
        if (codeBean != null) {
            if (codeBean.getSuccess().equals("true")) {
                this.activity.getCodeView.setBackgroundResource(R.drawable.login_register_no_bg);
                // tick once per second to drive the resend countdown
                this.activity.countdownTimer = new Timer();
                // The first tick fires with no delay, so the shown count drops by one at once; the
                // task posts each tick to the UI thread rather than touching views itself.
                this.activity.countdownTimer.schedule(new VerifyCountdownTask(this), 0, 1000);
                Message message = new Message();
                // Prefixing "" turns a null message into the text "null" rather than a null
                // object.
                message.obj = "" + codeBean.getMessage();
                message.what = 3;
                this.activity.handler.sendMessage(message);
                return;
            }
            Message message = new Message();
            message.obj = "" + codeBean.getMessage();
            message.what = 3;
            this.activity.handler.sendMessage(message);
            return;
        }
        Message message = new Message();
        message.obj = "获取验证码错误";
        message.what = 3;
        this.activity.handler.sendMessage(message);
    }

    public void onRequestFail(in.srain.cube.request.FailData failure) {
        this.activity.hideLoading();
        Message message = new Message();
        message.obj = "获取验证码错误";
        message.what = 3;
        this.activity.handler.sendMessage(message);
    }

    public Object processOriginData(in.srain.cube.request.JsonData originData) {
        return originData;
    }
}
