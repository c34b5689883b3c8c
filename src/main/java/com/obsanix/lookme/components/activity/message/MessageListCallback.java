/*
 * Handles the reply to a message-list request for LMMessageWatchListActivity and turns each result
 * into a Message for the activity's handler. A network failure, an unparsable reply or any code
 * other than "200" or "400" posts what 3 with a failure text. Code "200" posts what 4 with the
 * list when it has items, or what 5 with a no-data text when it is empty. Code "400" skips the
 * handler and instead sends the user to the login screen.
 */
package com.obsanix.lookme.components.activity.message;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMMessageBean;
import com.obsanix.lookme.model.bean.ReturnCode;
import com.obsanix.lookme.utils.ToastUtils;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

import java.lang.reflect.Type;
import java.util.List;

/**
 * <pre>
 * 文件描述 	: 获取消息回调
 * </pre>
 */
class MessageListCallback implements RequestHandler {

    final LMMessageWatchListActivity activity;

    MessageListCallback(LMMessageWatchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object processOriginData(JsonData response) {
        // The raw JsonData is passed through unchanged; onRequestFinish receives it and reparses
        // its string form with Gson.
        return response;
    }

    @Override
    public void onRequestFail(FailData error) {
        Message msg = new Message();
        msg.obj = "访问失败";
        msg.what = 3;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onRequestFinish(Object SO) {
        Gson gson = new Gson();
        // The TypeToken subclass keeps the generic arguments of ReturnCode<LMMessageBean>, which a
        // plain class literal would lose.
        Type type = new MessageListTypeToken(this).getType();
        ReturnCode<LMMessageBean> returnCode = gson.fromJson(SO.toString(), type);
        if (returnCode == null) {
            Message msg = new Message();
            msg.obj = "访问失败";
            msg.what = 3;
            activity.handler.sendMessage(msg);
        } else {
            String code = returnCode.getCode();
            // The list sits two levels deep (data.data); a missing outer data object is treated
            // the same as a missing list.
            List<LMMessageBean.MessageBean> messageList =
                    returnCode.getData() != null ? returnCode.getData().getData() : null;
            // For example, code "200" with 3 items posts what 4, and code "200" with an empty or
            // absent list falls to the next branch and posts what 5.
            if (code.equals("200") && messageList != null && messageList.size() > 0) {
                Message msg = new Message();
                msg.obj = messageList;
                msg.what = 4;
                activity.handler.sendMessage(msg);
            } else if (code.equals("200") && (messageList == null || messageList.size() == 0)) {
                Message msg = new Message();
                msg.obj = "没有数据";
                msg.what = 5;
                activity.handler.sendMessage(msg);
            } else if (code.equals("400")) {
                // Code "400" means the account is signed in on another phone: the user is told,
                // the login screen opens and this screen closes.
                ToastUtils.show(activity, "该账号已在另一手机登陆！");
                activity.startActivity(new Intent(activity, LMLoginActivity.class));
                activity.finish();
            } else {
                Message msg = new Message();
                msg.obj = "访问失败";
                msg.what = 3;
                activity.handler.sendMessage(msg);
            }
        }
    }
}
