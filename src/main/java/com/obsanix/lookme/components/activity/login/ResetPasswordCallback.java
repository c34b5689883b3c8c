/*
 * Handles the server reply to a password-reset request. On code "200" it toasts the data string
 * through the activity's handler and closes the screen. Otherwise it sends the server error, or a
 * fixed text when nothing parses, as a message with what 1.
 */
package com.obsanix.lookme.components.activity.login;

import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.lang.reflect.Type;

class ResetPasswordCallback implements in.srain.cube.request.RequestHandler {
    final LMRegisterOrForgetPasswordActivity activity;

    ResetPasswordCallback(LMRegisterOrForgetPasswordActivity activity) {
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
            message.obj = "网络错误";
            message.what = 1;
            this.activity.handler.sendMessage(message);
        }
    }

    @Override
    public void onRequestFinish(Object response) {
        this.activity.hideLoading();
        Gson gson = new Gson();
        // The token types data as String, so the success text can be read straight from getData.
        Type type = new StringReturnCodeTypeToken(this).getType();
        ReturnCode<String> code = null;
        code = gson.fromJson(response.toString(), type);
        if (code != null) {
            if ((code.getCode()).equals("200")) {
                Message message = new Message();
                // On success the data string itself is the toast text, not the error field.
                message.obj = ("" + (String) code.getData());
                message.what = 1;
                this.activity.handler.sendMessage(message);
                // The message is already queued when finish runs; the handler processes it
                // afterwards on its own looper.
                this.activity.finish();
            } else {
                Message message = new Message();
                message.obj = ("" + code.getError());
                message.what = 1;
                this.activity.handler.sendMessage(message);
            }
        } else {
            Message message = new Message();
            // Reached only when Gson yields no object from the response text.
            message.obj = "修改错误";
            message.what = 1;
            this.activity.handler.sendMessage(message);
        }
    }
}
