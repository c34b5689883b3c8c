/*
 * Turns a raw JSON reply into Handler messages. processOriginData passes the JsonData through
 * untouched, and onRequestFinish parses its text with Gson into the ReturnCode type from
 * ReturnCodeTypeToken. It then posts MSG_SUCCESS with the data, or MSG_FAILURE with an error
 * string. A server code of "400" instead shows the error, opens LMLoginActivity and finishes the
 * activity, sending no message.
 */
package api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.ReturnCode;
import com.obsanix.lookme.utils.LogUtils;
import com.obsanix.lookme.utils.ToastUtils;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

import java.lang.reflect.Type;

final class ReturnCodeCallback implements RequestHandler {

    final Handler handler;
    final Activity activity;

    ReturnCodeCallback(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public Object processOriginData(JsonData response) {
        // Returning the JsonData unchanged means onRequestFinish receives it and must call
        // toString() to get text for Gson.
        return response;
    }

    @Override
    public void onRequestFail(FailData exception) {
        Message msg = new Message();
        msg.obj = "请求失败！";
        msg.what = RequestLauncher.MSG_FAILURE;
        handler.sendMessage(msg);
    }

    @Override
    public void onRequestFinish(Object object) {
        LogUtils.log("change status batch:"+object);
        if (object == null) {
            Message msg = new Message();
            msg.obj = "请求失败！";
            msg.what = RequestLauncher.MSG_FAILURE;
            handler.sendMessage(msg);
        } else {
            Gson gson = new Gson();
            // The subclass carries the full generic type, so Gson builds a list of
            // LMChangeFollowStatusBatchBean objects instead of raw maps.
            Type type = new ReturnCodeTypeToken(this).getType();
            ReturnCode<?> returnCode = gson.fromJson(object.toString(), type);
            if(returnCode == null) {
                Message msg = new Message();
                msg.obj = "连接错误！";
                msg.what = RequestLauncher.MSG_FAILURE;
                handler.sendMessage(msg);
            } else if (returnCode.getCode().equals("200") && returnCode.getData() != null) {
                Message msg = new Message();
                msg.obj = returnCode.getData();
                msg.what = RequestLauncher.MSG_SUCCESS;
                handler.sendMessage(msg);
            } else if (returnCode.getCode().equals("400")) { //token失效操作
                ToastUtils.show(activity, returnCode.getError());
                Intent it = new Intent(activity, LMLoginActivity.class);
                activity.startActivity(it);
                activity.finish();
            } else {
                Message msg = new Message();
                msg.obj = returnCode.getError();
                msg.what = RequestLauncher.MSG_FAILURE;
                handler.sendMessage(msg);
            }
        }
    }
}
