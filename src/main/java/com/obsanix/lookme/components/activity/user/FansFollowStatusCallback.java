/*
 * Handles the reply to a follow-status request for one row of the fans list. The raw JSON passes
 * through processOriginData unchanged, and onRequestFinish parses it into a ReturnCode holding an
 * LMUserFollowStatusBean. Every outcome becomes a Message on the activity's handler instead of
 * touching views directly. The loading indicator is hidden first on both failure and completion.
 * The position given at construction travels in arg1, so the handler knows which row to update.
 */
package com.obsanix.lookme.components.activity.user;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMUserFollowStatusBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.lang.reflect.Type;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

class FansFollowStatusCallback implements RequestHandler {
    FansFollowStatusCallback(LMUserFansActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    /**
     * Returning the JsonData unchanged means onRequestFinish receives it and parses its toString()
     * text with Gson.
     */
    @Override
    public Object processOriginData(JsonData jsonData) {
        return jsonData;
    }


    @Override
    public void onRequestFail(FailData failData) {
        this.activity.hideLoading();
        if (failData != null) {
            Message message = new Message();
            message.obj = "网络错误";
            // what 1 makes the handler show obj as a short toast, here a fixed network-error text;
            // nothing is sent when failData is null.
            message.what = 1;
            this.activity.handler.sendMessage(message);
        }

    }


    @Override
    public void onRequestFinish(Object data) {
        this.activity.hideLoading();
        Gson gson = new Gson();
        Type type = (new FansFollowStatusTypeToken(this)).getType();
        // The TypeToken subclass supplies the full generic type
        // ReturnCode<LMUserFollowStatusBean>, so getData() yields that bean and the casts below
        // hold.
        ReturnCode code = gson.fromJson(data.toString(), type);
        if (code != null) {
            if (code.getCode().equals("200")) {
                // A 200 reply without data or without user_info sends no message, so the row keeps
                // its old state.
                if (code.getData() != null && ((LMUserFollowStatusBean) code.getData()).getUser_info() != null) {
                    Message message = new Message();
                    message.arg1 = this.position;
                    message.obj = ((LMUserFollowStatusBean) code.getData()).getUser_info();
                    message.what = 3;
                    this.activity.handler.sendMessage(message);
                }
            } else if (code.getCode().equals("400")) {
                Intent intent = new Intent(this.activity, LMLoginActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
            } else {
                Message message = new Message();
                // Appending an empty string turns a null error into the text "null" rather than
                // leaving obj null.
                message.obj = code.getError() + "";
                message.what = 1;
                this.activity.handler.sendMessage(message);
            }
        } else {
            Message message = new Message();
            message.obj = "更新失败";
            message.what = 1;
            this.activity.handler.sendMessage(message);
        }

    }

    final LMUserFansActivity activity;
    final int position;
}
