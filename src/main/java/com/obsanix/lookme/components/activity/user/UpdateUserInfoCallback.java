/*
 * Handles the reply to a user-info update for LMUserEditUserInfoActivity. Each path first hides
 * the loading dialog. It then sends what 2 with the returned LMUserInfoBean, or sends what 1 with
 * text to show. On code "400" it instead opens the login page and finishes the edit activity.
 */
package com.obsanix.lookme.components.activity.user;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMUserInfoBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

import java.lang.reflect.Type;

class UpdateUserInfoCallback implements RequestHandler {
    final LMUserEditUserInfoActivity activity;

    UpdateUserInfoCallback(LMUserEditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object processOriginData(JsonData requestData) {
        // Passing the JsonData through unchanged makes it the object that onRequestFinish parses
        // via toString().
        return requestData;
    }

    @Override
    public void onRequestFail(FailData failure) {
        activity.hideLoading();

        Message msg = new Message();

        msg.what = 1;
        msg.obj = "网络错误";
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onRequestFinish(Object json) {
        // Hiding first clears the dialog on every outcome below, the login redirect included.
        activity.hideLoading();
        // A null body, a null parse and a FailData all produce the same "网络错误" text.
        if (json != null) {
            // 解析为 ReturnCode<LMUserInfoBean>
            Gson gson = new Gson();
            Type type = new UserInfoTypeToken(this).getType();

            ReturnCode<LMUserInfoBean> returnLMUserInfoBeanCode = gson.fromJson(json.toString(),
                    type);
            if (returnLMUserInfoBeanCode != null) {
                // getCode() must be non-null for the equals checks below. A "200" reply with null
                // data is not a success: {code:"200", data:null} falls to the last branch and
                // sends what 1 with the getError() text.
                String code = returnLMUserInfoBeanCode.getCode();
                LMUserInfoBean lmUserInfoBean = returnLMUserInfoBeanCode.getData();
                // code == 200成功返回用户信息；code=400跳转到登录页面
                if (code.equals("200") && lmUserInfoBean != null) {
                    Message msg = new Message();
                    msg.obj = lmUserInfoBean;
                    msg.what = 2;
                    activity.handler.sendMessage(msg);
                } else if (code.equals("400")) {
                    Intent intent = new Intent(activity,
                            LMLoginActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    Message msg = new Message();
                    // getError() + "" makes a missing error into the text "null".
                    msg.obj = returnLMUserInfoBeanCode.getError() + "";
                    msg.what = 1;
                    activity.handler.sendMessage(msg);
                }
            } else {
                Message msg = new Message();
                msg.obj = "网络错误";
                msg.what = 1;
                activity.handler.sendMessage(msg);
            }
        } else {
            Message msg = new Message();
            msg.obj = "网络错误";
            msg.what = 1;
            activity.handler.sendMessage(msg);
        }
    }
}
