/*
 * Handles the reply of the audience-list request and turns every outcome into a message on the
 * activity's messageHandler, so all UI work happens in LiveDetailsHandler. processOriginData
 * passes the raw JsonData through, and onRequestFinish parses its string form with Gson through
 * LiveAudienceTypeToken. Failures and unexpected codes become what 3 toasts, and a "400" code
 * opens LMLoginActivity and finishes the activity.
 */
package com.obsanix.lookme.components.activity.home;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMLiveUserBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Loads the audience list. On success, what 8 replaces liveUsers and refreshes userAdapter.
 */
class LiveAudienceCallback implements RequestHandler {
    final LMLiveDetailsActivity activity;

    LiveAudienceCallback(LMLiveDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object processOriginData(JsonData data) {
        // Returning the JsonData unchanged means onRequestFinish receives it and reparses its
        // toString text.
        return data;
    }

    @Override
    public void onRequestFail(FailData failure) {
        // A null failure posts nothing, so no toast appears.
        if (failure != null) {
            Message m = new Message();
            m.obj = "获取观众列表错误";
            m.what = 3;
            activity.messageHandler.sendMessage(m);
        }
    }

    @Override
    public void onRequestFinish(Object o) {

        Gson gson = new Gson();
        // The TypeToken subclass keeps the full generic type, so Gson builds a list of
        // LMLiveUserBean instead of raw maps.
        Type type = new com.obsanix.lookme.components.activity.home.LiveAudienceTypeToken(this).getType();
        ReturnCode<ArrayList<LMLiveUserBean>> returnCode = gson.fromJson(o.toString(),
                type);


        // As in LiveCoinCallback, missing data shows the failure text unless the code is "400",
        // which redirects to login.
        if (returnCode != null && ("400".equals(returnCode.getCode()) || returnCode.getData() != null)) {


            // Only "200" posts the list; any other code but "400" that reaches here had non-null
            // data and still gets the server error toast.
            if (returnCode.getCode().equals("200")) {
                Message m = new Message();
                m.obj = returnCode.getData();
                m.what = 8;
                activity.messageHandler.sendMessage(m);


            } else if (returnCode.getCode().equals("400")) {
                Intent intent = new Intent(activity, LMLoginActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                Message m = new Message();
                m.obj = returnCode.getError() + "";
                m.what = 3;
                activity.messageHandler.sendMessage(m);
            }
        } else {
            Message m = new Message();
            m.obj = "获取观众列表失败";
            m.what = 3;
            activity.messageHandler.sendMessage(m);

        }
    }
}
