/*
 * Handles the reply of the request that publishes a live show from LMShowLiveActivity. Results go
 * to that activity's handler, whose what codes differ from those of the details screen's
 * uiHandler. Both finish and failure first hide the loading view. A "200" reply posts the parsed
 * LMCreateLivesBean as what 3, and "400" sends the user to LMLoginActivity and finishes the
 * activity. Every other outcome posts an error text as what 1.
 */
package com.obsanix.lookme.components.activity.showlive;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.ReturnCode;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

import java.lang.reflect.Type;

class CreateLiveCallback implements RequestHandler {
    final LMShowLiveActivity activity;

    @Override // in.srain.cube.request.RequestHandler
    public Object processOriginData(JsonData data) {
        return data;
    }

    @Override // in.srain.cube.request.RequestHandler
    public void onRequestFinish(Object obj) {
        // Hidden before parsing so the loading view goes away whatever the reply turns out to be.
        this.activity.hideLoading();
        // Date fields in the reply must match this pattern to parse, unlike the other callbacks,
        // which use a plain Gson.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        Type type = new CreateLiveTypeToken(this).getType();
        ReturnCode returnCode = gson.fromJson(obj.toString(), type);
        // A reply with null data gets the fixed failure text, unless its code is "400".
        if (returnCode != null && ("400".equals(returnCode.getCode()) || returnCode.getData() != null)) {
            if (returnCode.getCode().equals("200")) {
                Message message = new Message();
                message.obj = returnCode.getData();
                message.what = 3;
                this.activity.handler.sendMessage(message);
            } else if (returnCode.getCode().equals("400")) {
                // Session expired: send the user back to login
                Intent intent = new Intent(this.activity, LMLoginActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
            } else {
                Message message2 = new Message();
                message2.obj = "" + returnCode.getError();
                message2.what = 1;
                this.activity.handler.sendMessage(message2);
            }
        } else {
            Message message3 = new Message();
            message3.obj = "发布失败";
            message3.what = 1;
            this.activity.handler.sendMessage(message3);
        }
    }

    @Override // in.srain.cube.request.RequestHandler
    public void onRequestFail(FailData failData) {
        // Runs even for a null failData, so the loading view is cleared although no error message
        // is posted.
        this.activity.hideLoading();
        if (failData != null) {
            Message message = new Message();
            message.obj = "网络错误";
            message.what = 1;
            this.activity.handler.sendMessage(message);
        }
    }

    CreateLiveCallback(LMShowLiveActivity activity) {
        this.activity = activity;
    }
}
