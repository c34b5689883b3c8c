/*
 * Turns the raw JSON reply of a user-list request into handler messages for LMUserFansActivity.
 * processOriginData passes the JsonData through, so onRequestFinish receives it and parses its
 * toString() with Gson, using FansSearchUserTypeToken for the generic type. No loading dialog is
 * touched; results leave only as messages to the activity's handler or as the login redirect.
 */
package com.obsanix.lookme.components.activity.user;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMSearchUserByKeyBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

import java.lang.reflect.Type;

/**
 * Parses the user-list reply for LMUserFansActivity. what 2 carries the list from the inner data.
 * what 4 covers a FailData, a null parse, missing data or any code other than "200" and "400". Code
 * "400" opens login and closes the page.
 */
class UserSearchCallback implements RequestHandler {
    final LMUserFansActivity activity;

    UserSearchCallback(LMUserFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object processOriginData(JsonData requestData) {
        // Returning the JsonData unchanged makes it the object that onRequestFinish receives.
        return requestData;
    }

    @Override
    public void onRequestFail(FailData failure) {
        Message msg = new Message();
        msg.what = 4;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onRequestFinish(Object json) {
        Gson gson = new Gson();
        // The TypeToken subclass supplies the full generic type, which a plain class literal
        // cannot express for Gson.
        Type type = new FansSearchUserTypeToken(this).getType();
//			结果返回ReturnCode
        ReturnCode<LMSearchUserByKeyBean> returnCode = gson.fromJson(json.toString(), type);

//			筛选返回结果
        if (returnCode != null) {
//				返回数据没有异常直接更新数据，否则跳回登录页面
            if (returnCode.getCode().equals("200")) {
                // 更新数据
                if (returnCode.getData() != null) {
//						从返回数据中得到用户列表
                    LMSearchUserByKeyBean getFollowersListBean = (LMSearchUserByKeyBean) returnCode
                            .getData();

                    Message msg = new Message();
                    // Only the inner getData() list is forwarded, not the wrapper bean, and it may
                    // be null.
                    msg.obj = getFollowersListBean.getData();
                    msg.what = 2;
                    activity.handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 4;
                    activity.handler.sendMessage(msg);
                }
//					code 400 切换到登录页面
            } else if (returnCode.getCode().equals("400")) {
                // This path sends no message, so the handler is not told that the request ended.
                Intent intent = new Intent(activity, LMLoginActivity.class);
                activity.startActivity(intent);
                activity.finish();
//					其他情况：刷新失败
            } else {
                Message msg = new Message();
                msg.what = 4;
                activity.handler.sendMessage(msg);
            }
//				刷新失败：没有数据返回
        } else {
            Message msg = new Message();
            msg.what = 4;
            activity.handler.sendMessage(msg);
        }


    }
}
