/*
 * Handles the reply to a feedback submission for LMUserFeedbackActivity. On every path it first
 * hides the loading indicator. It then posts what 1 with a text for the handler to show as a
 * toast: "submitted" on code "200", after which the screen closes, or a failure text otherwise.
 * Code "400" instead opens the login screen and closes the page.
 */
package com.obsanix.lookme.components.activity.setting;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMFeedbackBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

import java.lang.reflect.Type;

/**
 * <pre>
 * 文件描述 	: 反馈回调
 * </pre>
 */
class FeedbackCallback implements RequestHandler {

    final LMUserFeedbackActivity activity;

    FeedbackCallback(LMUserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object processOriginData(JsonData response) {
        return response;
    }

    @Override
    public void onRequestFail(FailData error) {
        activity.hideLoading();
        Message msg = new Message();
        msg.obj = "提交失败";
        msg.what = 1;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onRequestFinish(Object SO) {
        // The indicator is hidden first, so it clears whatever the outcome is.
        activity.hideLoading();

        // A null or whitespace-only body is treated as a failure before Gson runs.
        if (SO == null || SO.toString().trim().isEmpty()) {
            Message msg = new Message();
            msg.obj = "提交失败";
            msg.what = 1;
            activity.handler.sendMessage(msg);
        } else {
            Gson gson = new Gson();
            Type type = new FeedbackTypeToken(this).getType();
            ReturnCode<LMFeedbackBean> returnCode = gson.fromJson(SO.toString(), type);

            String code = returnCode.getCode();
            if (code.equals("200")) {
                Message msg = new Message();
                msg.obj = "已提交";
                msg.what = 1;
                activity.handler.sendMessage(msg);

                // The toast is queued before finish, so the confirmation still shows while the
                // screen closes.
                activity.finish();
            } else if (code.equals("400")) {
                activity.startActivity(new Intent(activity, LMLoginActivity.class));
                activity.finish();
            } else {
                Message msg = new Message();
                msg.obj = "提交失败";
                msg.what = 1;
                activity.handler.sendMessage(msg);
            }
        }


    }
}
