/*
 * Handles a follow reply for one row of LMWhoToFanActivity's list: position, fixed at
 * construction, identifies the row. Like the live-room callbacks it hides loading and parses with
 * a TypeToken, then sends everything through activity.handler, so toasts and row updates run
 * there: what 4 carries the user info, what 3 the error text.
 */
package com.obsanix.lookme.components.activity.home;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMUserFollowStatusBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

import java.lang.reflect.Type;

class WhoToFanFollowCallback implements RequestHandler {
    final LMWhoToFanActivity activity;
    final int position;

    WhoToFanFollowCallback(LMWhoToFanActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public Object processOriginData(JsonData data) {
        return data;
    }

    @Override
    public void onRequestFail(FailData failure) {
        activity.hideLoading();
        // A null failure hides loading but posts nothing.
        if (failure != null) {
            Message m = new Message();
            m.obj = "网络错误";
            m.what = 3;
            activity.handler.sendMessage(m);
        }
    }

    @Override
    public void onRequestFinish(Object o) {
        activity.hideLoading();

        Gson gson = new Gson();
        Type type = new com.obsanix.lookme.components.activity.home.WhoToFanFollowTypeToken(this).getType();
        ReturnCode<LMUserFollowStatusBean> returnCode = gson.fromJson(o.toString(),
                type);

        if (returnCode != null) {
            if (returnCode.getCode().equals("200")) {
                // Unlike LiveFollowCallback, only user_info is required, not its follow status,
                // and the info object itself is posted rather than the wrapper.
                if (returnCode.getData() != null && returnCode.getData().getUser_info() != null) {


                    Message m = new Message();
                    // arg1 carries the row index given to the constructor.
                    m.arg1 = position;
                    m.obj = returnCode.getData().getUser_info();
                    m.what = 4;
                    activity.handler.sendMessage(m);
                }
            } else if (returnCode.getCode().equals("400")) {
                // A "400" leaves this activity for login and finishes it, so no message reaches
                // the handler.
                Intent intent = new Intent(activity, LMLoginActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                Message m = new Message();
                m.obj = returnCode.getError() + "";
                m.what = 3;
                activity.handler.sendMessage(m);
            }
        } else {
            Message m = new Message();
            m.obj = "更新失败";
            m.what = 3;
            activity.handler.sendMessage(m);

        }
    }
}
