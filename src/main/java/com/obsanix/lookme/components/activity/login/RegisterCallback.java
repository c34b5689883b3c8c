/*
 * Handles the server reply to a registration request. On code "200" it stores the returned user,
 * sets the push alias from the stored user's id, opens LMFillUserInfoActivity and closes the
 * register screens. Any other outcome sends an error text as a message with what 1 to the
 * activity's handler.
 */
package com.obsanix.lookme.components.activity.login;

import android.content.Intent;
import android.os.Message;

import app.helper.JPushHelper;
import app.helper.UserStore;
import com.google.gson.Gson;
import com.obsanix.lookme.model.bean.LMLoginUserBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.lang.reflect.Type;

class RegisterCallback implements in.srain.cube.request.RequestHandler {
    final LMRegisterOrForgetPasswordActivity activity;

    RegisterCallback(LMRegisterOrForgetPasswordActivity activity) {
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
        // The token types data as LMLoginUserBean, which the cast in the success branch depends
        // on.
        Type type = new RegisterUserTypeToken(this).getType();
        ReturnCode<LMLoginUserBean> code = null;
        code = gson.fromJson(response.toString(), type);
        if (code != null) {
            if (code.getCode().equals("200")) {
                // saveUser must run before the next line, which reads the user back from the store
                // at index 0 to get the id for the alias.
                UserStore.saveUser((LMLoginUserBean) code.getData());
                JPushHelper.setAlias(this.activity, UserStore.getUser(0).getUser_info().getId());
                Intent intent = new Intent(this.activity, LMFillUserInfoActivity.class);
                this.activity.startActivity(intent);
                // Closes the activity held in the class's static activity field as well as this
                // callback's own screen, so back does not return to either.
                LMRegisterOrForgetPasswordActivity.activity.finish();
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
            message.obj = "注册错误";
            message.what = 1;
            this.activity.handler.sendMessage(message);
        }
    }
}
