/*
 * Handles the follow reply: both outcomes first hide the loading indicator, then a "200" with a
 * follow status posts the LMUserFollowStatusBean as what 5, which LiveDetailsHandler writes into
 * liveBean. Unlike the other live callbacks, errors are toasted directly here instead of posted as
 * what 3, so these callbacks need a thread with a Looper, as Toast does.
 */
package com.obsanix.lookme.components.activity.home;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMUserFollowStatusBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

import java.lang.reflect.Type;

class LiveFollowCallback implements RequestHandler {
    final LMLiveDetailsActivity activity;

    LiveFollowCallback(LMLiveDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object processOriginData(JsonData data) {
        return data;
    }

    @Override
    public void onRequestFail(FailData failure) {
        // Hiding first means the indicator goes away even when failure is null and no toast is
        // shown.
        activity.hideLoading();
        if (failure != null) {
            Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onRequestFinish(Object o) {
        activity.hideLoading();

        Gson gson = new Gson();
        Type type = new com.obsanix.lookme.components.activity.home.LiveFollowTypeToken(this).getType();
        ReturnCode<LMUserFollowStatusBean> returnCode = gson.fromJson(o.toString(),
                type);

        // A null parse result toasts an update-failed text; a "400" sends the user to login and
        // finishes the activity.
        if (returnCode != null) {
            if (returnCode.getCode().equals("200")) {
                // Posts what 5 only when follow_status is present. Case 5 also needs followers_count
                // to parse as an integer.
                if (returnCode.getData() != null && returnCode.getData().getUser_info().getFollow_status() != null) {
                    Message m = new Message();
                    m.what = 5;
                    m.obj = returnCode.getData();
                    activity.messageHandler.sendMessage(m);
                }
            } else if (returnCode.getCode().equals("400")) {
                Intent intent = new Intent(activity, LMLoginActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {

                // Shows the server's error, or "null" when none is given.
                Toast.makeText(activity, returnCode.getError() + "", Toast.LENGTH_SHORT).show();
            }
        } else {

            Toast.makeText(activity, "更新失败", Toast.LENGTH_SHORT).show();
        }
    }
}
