/*
 * Handles the reply to LMUserAboutFirmActivity's getActivity request for one type. It hides the
 * loading indicator, parses ReturnCode<LMShareAppBean> with Gson and posts to the activity's
 * handler. On code "200" with data it posts what 2 with the bean and arg1 set to the numeric type.
 * A failure, a null body, a null parse, missing data or another code posts what 1 with an error
 * text.
 */
package com.obsanix.lookme.components.activity.setting;

import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.model.bean.LMShareAppBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

import java.lang.reflect.Type;

/**
 * <pre>
 * 文件描述 	: 活动回调
 * </pre>
 */
class ShareAppCallback implements RequestHandler {

    final LMUserAboutFirmActivity activity;
    /**
     * Holds "1" or "2" as passed by loadShareApp; it is parsed into arg1, which AboutFirmHandler
     * branches on.
     */
    final String type;

    ShareAppCallback(LMUserAboutFirmActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public Object processOriginData(JsonData response) {
        return response;
    }

    @Override
    public void onRequestFail(FailData error) {
        activity.hideLoading();
        Message msg = new Message();
        msg.obj = "网络错误";
        msg.what = 1;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onRequestFinish(Object SO) {
        activity.hideLoading();
        // Only null is caught here; an empty body reaches Gson, which returns null for empty
        // input, so the check below catches that case.
        if (SO == null) {
            Message msg = new Message();
            msg.obj = "网络错误";
            msg.what = 1;
            activity.handler.sendMessage(msg);
        } else {
            Gson gson = new Gson();
            // This local variable named type hides the field of the same name, which is why the
            // field is read as this.type below.
            Type type = new ShareAppTypeToken(this).getType();
            ReturnCode<LMShareAppBean> returnCode = gson.fromJson(SO.toString(), type);

            if (returnCode == null) {
                Message msg = new Message();
                msg.obj = "网络错误";
                msg.what = 1;
                activity.handler.sendMessage(msg);
            } else {
                if (returnCode.getCode().equals("200")) {
                    if (returnCode.getData() != null) {
                        Message msg = new Message();
                        msg.obj = returnCode.getData();
                        // For example, the type "2" becomes arg1 2, and the handler then opens the
                        // agreement page.
                        msg.arg1 = Integer.parseInt(this.type);
                        msg.what = 2;
                        activity.handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.obj = "网络错误";
                        msg.what = 1;
                        activity.handler.sendMessage(msg);
                    }
                } else {
                    Message msg = new Message();
                    // When the error is null, the toast reads "null".
                    msg.obj = "" + returnCode.getError();
                    msg.what = 1;
                    activity.handler.sendMessage(msg);
                }
            }
        }
    }
}
