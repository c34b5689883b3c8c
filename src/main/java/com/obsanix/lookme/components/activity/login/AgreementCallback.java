/*
 * Handles the server reply to the user-agreement request made from the register screen. On a valid
 * reply it opens LMWebViewActivity with the agreement URL; on any failure it sends an error text
 * to the activity's handler as a message with what 1. Both callbacks hide the loading view first,
 * so the spinner never outlives the request.
 */
package com.obsanix.lookme.components.activity.login;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.common.LMWebViewActivity;
import com.obsanix.lookme.model.bean.LMShareAppBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.lang.reflect.Type;

/**
 * Holds the activity that receives the loading state, the handler messages and the started web
 * view.
 */
class AgreementCallback implements in.srain.cube.request.RequestHandler {
    final LMRegisterOrForgetPasswordActivity activity;

    AgreementCallback(LMRegisterOrForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object processOriginData(in.srain.cube.request.JsonData data) {
        // Passes the response through untouched, so onRequestFinish gets the JsonData object and
        // turns it back into JSON text with toString.
        return data;
    }

    @Override
    public void onRequestFail(in.srain.cube.request.FailData failure) {
        this.activity.hideLoading();
        // Builds a fresh Message rather than reusing one, because a Message is handed over to the
        // queue once sent.
        Message message = new Message();
        message.obj = "网络错误";
        message.what = 1;
        this.activity.handler.sendMessage(message);
    }

    @Override
    public void onRequestFinish(Object response) {
        this.activity.hideLoading();
        if (response == null) {
            Message message = new Message();
            message.obj = "网络错误";
            message.what = 1;
            this.activity.handler.sendMessage(message);
        } else {
            Gson gson = new Gson();
            // The token makes Gson type the data field as LMShareAppBean, which the casts below
            // rely on.
            Type type = new AgreementTypeToken(this).getType();
            ReturnCode code = null;
            code = gson.fromJson(response.toString(), type);
            if (code != null) {
                // Success needs all three checks: code "200", non-null data and non-empty content.
                // Content is used as the page URL, so an empty one falls through to the error
                // toast instead of opening a blank page.
                if ((code.getCode().equals("200"))
                        && (code.getData() != null)
                        && (!TextUtils.isEmpty(((LMShareAppBean) code.getData()).getContent()))) {
                    Intent intent = new Intent(this.activity, LMWebViewActivity.class);
                    intent.putExtra("title", "用户服务协议");
                    intent.putExtra("url", ((LMShareAppBean) code.getData()).getContent());
                    this.activity.startActivity(intent);
                } else {
                    Message message = new Message();
                    // Prefixing "" turns a null error into the text "null" rather than a null obj.
                    message.obj = ("" + code.getError());
                    message.what = 1;
                    this.activity.handler.sendMessage(message);
                }
            } else {
                Message message = new Message();
                // Reached only when Gson yields no object from the response text.
                message.obj = "登陆错误";
                message.what = 1;
                this.activity.handler.sendMessage(message);
            }
        }
    }
}
