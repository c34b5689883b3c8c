/*
 * Turns the reply to a user-lives request into messages for LMUserAllLivesActivity's handler.
 * Success sends what 2 with the inner list from LMGetUserLivesListBean. A FailData, a null parse,
 * missing data, or any code other than "200" and "400" all send what 4 with no payload. "400"
 * opens login and closes the page without sending a message.
 */
package com.obsanix.lookme.components.activity.user;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMGetUserLivesListBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

import java.lang.reflect.Type;

class UserLivesCallback implements RequestHandler {
    final LMUserAllLivesActivity activity;

    UserLivesCallback(LMUserAllLivesActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object processOriginData(JsonData requestData) {
        // The JsonData passes through unchanged and reaches onRequestFinish, which parses its
        // toString().
        return requestData;
    }

    @Override
    public void onRequestFail(FailData failure) {
        // No loading dialog is touched here; what 4 is the failure code that LivesHandler handles
        // by ending the refresh.
        Message msg = new Message();
        msg.what = 4;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onRequestFinish(Object json) {
        Gson gson = new Gson();
        Type type = new LivesTypeToken(this).getType();
//			结果返回ReturnCode
        ReturnCode<LMGetUserLivesListBean> returnCode = gson.fromJson(json.toString(), type);

//			筛选返回结果
        if (returnCode != null) {
//				返回数据没有异常直接更新数据，否则跳回登录页面
            if (returnCode.getCode().equals("200")) {
                // 更新数据
                if (returnCode.getData() != null) {
//						从返回数据中得到直播列表
                    LMGetUserLivesListBean getLiveListBean = (LMGetUserLivesListBean) returnCode
                            .getData();

                    Message msg = new Message();
                    // The inner getData() may be null; LivesHandler casts it to ArrayList and
                    // treats null like an empty page.
                    msg.obj = getLiveListBean.getData();
                    msg.what = 2;
                    activity.handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 4;
                    activity.handler.sendMessage(msg);
                }
//					code 400 切换到登录页面
            } else if (returnCode.getCode().equals("400")) {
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
