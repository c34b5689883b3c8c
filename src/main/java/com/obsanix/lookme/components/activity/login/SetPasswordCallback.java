/*
 * Handles the server reply to setting a password in LMSetPasswordActivity. On code "200" with user
 * data it stores the user and sets the push alias from the stored id. It then opens
 * LMSelectLabelActivity marked as coming from registration and closes this screen. A null
 * response, an unparsed reply or missing data each send a fixed error text. A non-200 code sends
 * the server error, as a message with what 1.
 */
package com.obsanix.lookme.components.activity.login;

import android.content.Intent;
import android.os.Message;

import app.helper.JPushHelper;
import app.helper.UserStore;
import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.common.LMSelectLabelActivity;
import com.obsanix.lookme.model.bean.LMLoginUserBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.lang.reflect.Type;

class SetPasswordCallback implements in.srain.cube.request.RequestHandler {
    final LMSetPasswordActivity activity;

    SetPasswordCallback(LMSetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object processOriginData(in.srain.cube.request.JsonData data) {
        return data;
    }

    @Override
    public void onRequestFail(in.srain.cube.request.FailData failure) {
        // Unlike the register callbacks, a message is sent even when failure is null.
        this.activity.hideLoading();
        Message message = new Message();
        message.obj = "网络错误";
        message.what = 1;
        this.activity.handler.sendMessage(message);
    }

    @Override
    public void onRequestFinish(Object response) {
        this.activity.hideLoading();
        // Checked before toString, so a null response gives the error toast rather than a crash.
        if (response == null) {
            Message message = new Message();
            message.obj = "网络错误";
            message.what = 1;
            this.activity.handler.sendMessage(message);
        } else {
            Gson gson = new Gson();
            // The token types data as LMLoginUserBean, which the cast at saveUser depends on.
            Type type = new LoginUserInfoTypeToken(this).getType();
            ReturnCode code = null;
            code = gson.fromJson(response.toString(), type);
            if (code == null) {
                Message message = new Message();
                message.obj = "网络错误";
                message.what = 1;
                this.activity.handler.sendMessage(message);
            } else if (code.getCode().equals("200")) {
                // A "200" reply with no data is treated like a network error, since there is no
                // user to store.
                if (code.getData() != null) {
                    UserStore.saveUser((LMLoginUserBean) code.getData());
                    // Reads the user back at index 0, so it relies on saveUser just above having
                    // run first.
                    JPushHelper.setAlias(this.activity, UserStore.getUser(0).getUser_info().getId());
                    Intent intent = new Intent(this.activity, LMSelectLabelActivity.class);
                    // The extra tells the label screen it was reached from the registration flow.
                    intent.putExtra("isFromRegister", true);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                } else {
                    Message message = new Message();
                    message.obj = "网络错误";
                    message.what = 1;
                    this.activity.handler.sendMessage(message);
                }
            } else {
                Message message = new Message();
                // Prefixing "" turns a null error into the text "null" rather than a null obj.
                message.obj = ("" + code.getError());
                message.what = 1;
                this.activity.handler.sendMessage(message);
            }
        }
    }
}
