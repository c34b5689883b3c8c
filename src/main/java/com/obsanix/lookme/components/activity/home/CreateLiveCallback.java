/*
 * Handles the create-live request for LMLiveDetailsActivity and turns its outcomes into messages
 * on the activity's messageHandler. Message 1 signals failure, and message 2 carries the
 * LMCreateLivesBean on success. Network failures and unusable responses both end as message 1.
 * Code 400 sends no message; instead it opens LMLoginActivity and finishes the activity.
 */
package com.obsanix.lookme.components.activity.home;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMCreateLivesBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.lang.reflect.Type;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

class CreateLiveCallback implements RequestHandler {
    final LMLiveDetailsActivity outerActivity;

    CreateLiveCallback(LMLiveDetailsActivity activity){
        this.outerActivity = activity;
    }

    @Override
    public void onRequestFail(FailData exception) {
        // A null FailData sends nothing, so the activity gets no message for that call.
        if (exception != null) {//请求失败
            Message message = new Message();
            message.what = 1;
            outerActivity.messageHandler.sendMessage(message);
        }
    }

    @Override
    public Object processOriginData(JsonData data) {
        return data;
    }

    @Override
    public void onRequestFinish(Object o) {
        // Dates in the response are read in the yyyy-MM-dd HH:mm:ss pattern.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        // The TypeToken subclass carries the full generic type ReturnCode<LMCreateLivesBean>,
        // which a plain class literal would lose to erasure.
        Type type = new CreateLiveTypeToken(this).getType();
        ReturnCode<LMCreateLivesBean> returnCode = gson.fromJson(o.toString(), type);
        // Apart from code 400, Zego id and token must both be non-empty before the code is looked
        // at. Otherwise message 1 is sent whatever the code says.
        if (returnCode != null && ("400".equals(returnCode.getCode()) || (returnCode.getData() != null && !TextUtils.isEmpty(returnCode.getData().getZego_id()) && !TextUtils.isEmpty(returnCode.getData().getZego_token())))) {
            // Example: code "500" with a valid id and token reaches the inner else and yields
            // message 1. Code "200" with a missing token never gets here and falls to the outer
            // else, which also yields message 1.
            if (returnCode.getCode().equals("200")) {
                Message message = new Message();
                message.obj = returnCode.getData();
                message.what = 2;
                outerActivity.messageHandler.sendMessage(message);
            } else {
                if (returnCode.getCode().equals("400")) {//跳转登录
                    Intent intent = new Intent(outerActivity, LMLoginActivity.class);
                    outerActivity.startActivity(intent);
                    outerActivity.finish();
                } else {
                    Message message = new Message();
                    message.what = 1;
                    outerActivity.messageHandler.sendMessage(message);
                }
            }
        } else {
            Message message = new Message();
            message.what = 1;
            outerActivity.messageHandler.sendMessage(message);
        }
    }
}
