/*
 * Handles the reply to the guest user-info request. processOriginData passes the JsonData through,
 * and onRequestFinish parses its text into ReturnCode<LMTotalUserBean> and posts the data as what
 * 2. A transport failure, a null parse, or any code other than 200 and 400 posts what 3.
 * GuestHandler then shows the content or the retry layout.
 */
package com.obsanix.lookme.components.activity.user;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.lang.reflect.Type;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

class GuestInfoCallback implements RequestHandler {
    GuestInfoCallback(LMUserInfoGuestActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object processOriginData(JsonData jsonData) {
        return jsonData;
    }

    @Override
    public void onRequestFail(FailData failData) {
        // No details are passed; what 3 alone selects the retry layout.
        Message message = new Message();
        message.what = 3;
        this.activity.handler.sendMessage(message);
    }

    @Override
    public void onRequestFinish(Object data) {
        Gson gson = new Gson();
        Type type = (new GuestInfoTypeToken(this)).getType();
        // The TypeToken subclass lets Gson build the data as an LMTotalUserBean, which
        // GuestHandler casts obj to.
        ReturnCode code = gson.fromJson(data.toString(), type);
        if (code != null) {
            if (code.getCode().equals("200")) {
                Message message = new Message();
                // The data is posted even when it is null; no null check happens here.
                message.obj = code.getData();
                message.what = 2;
                this.activity.handler.sendMessage(message);
            } else if (code.getCode().equals("400")) {
                Intent intent = new Intent(this.activity, LMLoginActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
            } else {
                Message message = new Message();
                message.what = 3;
                this.activity.handler.sendMessage(message);
            }
        } else {
            Message message = new Message();
            message.what = 3;
            this.activity.handler.sendMessage(message);
        }

    }

    final LMUserInfoGuestActivity activity;
}
