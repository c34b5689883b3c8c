/*
 * Handles the reply to a follow request made from LMUserInfoGuestActivity. Both outcomes first
 * hide the loading dialog that checkLogin showed. Results then go back through the activity's
 * handler: what 5 carries the returned user_info, and what 1 carries text to show. A code of "400"
 * instead opens the login page and closes the guest page.
 */
package com.obsanix.lookme.components.activity.user;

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

class FollowUserCallback implements RequestHandler {
    final LMUserInfoGuestActivity activity;

    FollowUserCallback(LMUserInfoGuestActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object processOriginData(JsonData requestData) {
        // Returning the JsonData unchanged means onRequestFinish receives it and parses its
        // toString() text.
        return requestData;
    }

    @Override
    public void onRequestFail(FailData failure) {
        activity.hideLoading();
        // A null FailData only hides loading and sends nothing.
        if (failure != null) {
            Message msg = new Message();
            msg.obj = "网络错误";
            msg.what = 1;
            activity.handler.sendMessage(msg);

        }
    }

    @Override
    public void onRequestFinish(Object json) {
        activity.hideLoading();


        Gson gson = new Gson();
        Type type = new FollowStatusTypeToken(this).getType();
//			结果返回ReturnCode
        ReturnCode<LMUserFollowStatusBean> returnCode = gson.fromJson(json.toString(), type);

//			筛选返回结果
        if (returnCode != null) {
//				返回数据没有异常直接更新数据，否则跳回登录页面
            if (returnCode.getCode().equals("200")) {
                // 更新数据
                if (returnCode.getData() != null) {
                    // A "200" reply with no data or no user_info sends no message; the dialog is
                    // already hidden by then.
                    if(returnCode.getData().getUser_info() != null){
                        Message msg = new Message();
                        msg.obj =returnCode.getData().getUser_info();
                        msg.what = 5;
                        activity.handler.sendMessage(msg);
                    }

                }
//					code 400 切换到登录页面
            } else if (returnCode.getCode().equals("400")) {
                Intent intent = new Intent(activity, LMLoginActivity.class);
                activity.startActivity(intent);
                activity.finish();
//					其他情况：刷新失败
            } else {
                Message msg = new Message();
                // getError() + "" turns a missing error into the text "null" rather than a null
                // payload.
                msg.obj = returnCode.getError() + "";
                msg.what = 1;
                activity.handler.sendMessage(msg);
            }
//				刷新失败：没有数据返回
        } else {
            // Reached when Gson returns null, for example for an empty body.
            Message msg = new Message();
            msg.obj = "更新失败";
            msg.what = 1;
            activity.handler.sendMessage(msg);
        }

    }
}
