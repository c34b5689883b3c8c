/*
 * Handles the account-info request for LMUserAccountActivity and reports the outcome to its
 * handler. Gson parses the body into ReturnCode<LMUserUserPossesionBean>. Code "200" with data
 * posts what=2 carrying the bean. Code "400" opens LMLoginActivity and finishes the activity.
 * Every other case posts what=1, including a "200" with no data, an empty body and a non-null
 * failure.
 */
package com.obsanix.lookme.components.activity.account;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.lang.reflect.Type;

class UserAccountCallback implements in.srain.cube.request.RequestHandler {
    final LMUserAccountActivity activity;

    UserAccountCallback(LMUserAccountActivity activity) {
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
        Type type = new AccountInfoTypeToken(this).getType();
        ReturnCode returnCode = gson.fromJson(obj.toString(), type);
        String code = returnCode.getCode();
        if (code.equals("200") && returnCode.getData() != null) {
            Message message = new Message();
            message.obj = returnCode.getData();
            message.what = 2;
            this.activity.handler.sendMessage(message);
        } else if (code.equals("200") && returnCode.getData() == null) {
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
        // A null failure object posts nothing, so the screen stays in whatever state it was in.
        if (failure != null) {
            Message message = new Message();
            message.what = 1;
            this.activity.handler.sendMessage(message);
        }
    }

    /**
     * Passes the JsonData through unchanged for onRequestFinish to parse as text.
     */
    public Object processOriginData(in.srain.cube.request.JsonData originData) {
        return originData;
    }
}
