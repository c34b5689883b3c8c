/*
 * Turns the outcome of a cube request into Handler messages for one screen. processOriginData
 * passes the raw JsonData through unchanged, and onRequestFinish parses its text with Gson into a
 * ReturnCode. Every failure posts what=1101 with a user-facing string in obj. A "200" reply with
 * data posts what=1102 with no payload. A "400" reply sends nothing to the Handler; instead it
 * toasts the server error, opens LMLoginActivity and finishes the Activity.
 */
package api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.ReturnCode;
import com.obsanix.lookme.utils.ToastUtils;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

import java.lang.reflect.Type;

final class ResponseHandler implements RequestHandler {
    final Handler handler;
    final Activity activity;

    ResponseHandler(Handler handler,Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public Object processOriginData(JsonData httpResponse) {
        return httpResponse;
    }

    @Override
    public void onRequestFail(FailData simpleRequestFailInfo) {
        Message msg = new Message();
        msg.obj = "请求失败！";
        msg.what = 1101;
        handler.sendMessage(msg);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRequestFinish(Object result) {
        // A null result is treated like a transport failure and posts the same 1101 message as
        // onRequestFail.
        if (result == null) {
            Message msg = new Message();
            msg.obj = "请求失败！";
            msg.what = 1101;
            handler.sendMessage(msg);
            return;
        }

        Gson gson = new Gson();
        Type type = new ResponseTypeToken(this).getType();
        ReturnCode helper = gson.fromJson(result.toString(), type);
        if (helper == null) {
            Message msg = new Message();
            msg.obj = "连接错误！";
            msg.what = 1101;
            handler.sendMessage(msg);
            return;
        }
        // Codes are compared as strings. A "200" reply whose data is null falls through to the
        // last branch and posts 1101 with the server's error text.
        if (helper.getCode().equals("200") && helper.getData() != null) {
            Message msg = new Message();
            msg.what = 1102;
            handler.sendMessage(msg);
        } else if (helper.getCode().equals("400")) {
            ToastUtils.show(activity, helper.getError());
            Intent intent = new Intent(activity, LMLoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Message msg = new Message();
            msg.obj = helper.getError();
            msg.what = 1101;
            handler.sendMessage(msg);
        }
    }
}
