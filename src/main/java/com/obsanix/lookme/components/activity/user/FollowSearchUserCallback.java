/*
 * Handles the reply to a request for a page of followed users and reports it to
 * LMUserFollowActivity's handler. processOriginData passes the JsonData through, and
 * onRequestFinish parses its text into ReturnCode<LMSearchUserByKeyBean> and posts the inner user
 * list as what 2. A transport failure, a null parse, a 200 without data, or any code other than
 * 200 and 400 all post what 4, which shows the retry layout or keeps load-more open.
 */
package com.obsanix.lookme.components.activity.user;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMSearchUserByKeyBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.lang.reflect.Type;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

class FollowSearchUserCallback implements RequestHandler {
    FollowSearchUserCallback(LMUserFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object processOriginData(JsonData jsonData) {
        return jsonData;
    }

    @Override
    public void onRequestFail(FailData failData) {
        // No error text is passed; what 4 alone selects the failure handling.
        Message message = new Message();
        message.what = 4;
        this.activity.handler.sendMessage(message);
    }

    @Override
    public void onRequestFinish(Object data) {
        Gson gson = new Gson();
        Type type = (new FollowSearchUserTypeToken(this)).getType();
        // The TypeToken subclass gives Gson the parameterized ReturnCode type, so getData()
        // returns an LMSearchUserByKeyBean.
        ReturnCode code = gson.fromJson(data.toString(), type);
        if (code != null) {
            if (code.getCode().equals("200")) {
                if (code.getData() != null) {
                    Message message = new Message();
                    // The outer getData gives the bean and the inner one its user list, which the
                    // handler reads as an ArrayList.
                    message.obj = ((LMSearchUserByKeyBean) code.getData()).getData();
                    message.what = 2;
                    this.activity.handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 4;
                    this.activity.handler.sendMessage(message);
                }
            } else if (code.getCode().equals("400")) {
                Intent intent = new Intent(this.activity, LMLoginActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
            } else {
                Message message = new Message();
                message.what = 4;
                this.activity.handler.sendMessage(message);
            }
        } else {
            Message message = new Message();
            message.what = 4;
            this.activity.handler.sendMessage(message);
        }

    }

    final LMUserFollowActivity activity;
}
