/*
 * Handles the server reply to a verification-code request. When the success field is "true" it
 * greys the code button and starts a one-second Timer that drives CountdownTask. Both outcomes
 * toast the server message through the activity's handler with what 1, and a reply that does not
 * parse gives a fixed error text.
 */
package com.obsanix.lookme.components.activity.login;

import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.R;
import com.obsanix.lookme.model.bean.LMCodeDataBean;

import java.util.Timer;

class VerifyCodeCallback implements in.srain.cube.request.RequestHandler {
    final LMRegisterOrForgetPasswordActivity activity;

    VerifyCodeCallback(LMRegisterOrForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object processOriginData(in.srain.cube.request.JsonData data) {
        return data;
    }

    @Override
    public void onRequestFail(in.srain.cube.request.FailData failure) {
        this.activity.hideLoading();
        // A null failure only hides the loading view and sends no message.
        if (failure != null) {
            Message message = new Message();
            message.obj = "获取验证码错误";
            message.what = 1;
            this.activity.handler.sendMessage(message);
        }
    }

    @Override
    public void onRequestFinish(Object response) {
        this.activity.hideLoading();
        Gson gson = new Gson();
        LMCodeDataBean bean = null;
        // Parsed as a plain LMCodeDataBean, with no type token, because the bean has no generic
        // part.
        bean = gson.fromJson(response.toString(), LMCodeDataBean.class);
        if (bean != null) {
            // Success is the text "true" compared as a string, not a JSON boolean.
            if (bean.getSuccess().equals("true")) {
                // This background stays until CountdownUiUpdater restores login_register_bg when
                // the count ends.
                this.activity.getCodeTv.setBackgroundResource(R.drawable.login_register_no_bg);
                this.activity.timer = new Timer();
                // Delay 0 makes the first tick immediate, and then one tick runs every 1000 ms
                // until the updater cancels the timer.
                this.activity.timer.schedule(new CountdownTask(this), 0L, 1000L);
                Message message = new Message();
                // Sends the server message on success as well, so the user sees it while the
                // countdown runs.
                message.obj = ("" + bean.getMessage());
                message.what = 1;
                this.activity.handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.obj = ("" + bean.getMessage());
                message.what = 1;
                this.activity.handler.sendMessage(message);
            }
        } else {
            Message message = new Message();
            message.obj = "获取验证码错误";
            message.what = 1;
            this.activity.handler.sendMessage(message);
        }
    }
}
