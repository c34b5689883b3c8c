/*
 * Does the same request-to-Handler translation as ResponseHandler, but for the share-app call and
 * with its own message codes. Every failure posts 111 with a string in obj, and success posts 222
 * with the parsed LMShareAppBean in obj. ShareAppTypeToken supplies the generic type
 * ReturnCode<LMShareAppBean>, so Gson fills the data field with that bean. A "400" reply sends
 * nothing to the Handler; it toasts the error, opens LMLoginActivity and finishes the Activity.
 */
package api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMShareAppBean;
import com.obsanix.lookme.model.bean.ReturnCode;
import com.obsanix.lookme.utils.LogUtils;
import com.obsanix.lookme.utils.ToastUtils;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

import java.lang.reflect.Type;

final class ShareAppResponseHandler implements RequestHandler {
    final Handler handler;
    final Activity activity;

    ShareAppResponseHandler(Handler handler,Activity activity) {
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
        msg.what = 111;
        handler.sendMessage(msg);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRequestFinish(Object result) {
        // Logs the raw result before the null check, so a null result is logged as "helper
        // info:null".
        LogUtils.debug("helper info:" + result);
        if (result == null) {
            Message msg = new Message();
            msg.obj = "请求失败！";
            msg.what = 111;
            handler.sendMessage(msg);
            return;
        }

        Gson gson = new Gson();
        Type type = new ShareAppTypeToken(this).getType();
        ReturnCode<LMShareAppBean> helper = gson.fromJson(result.toString(), type);
        if (helper == null) {
            Message msg = new Message();
            msg.obj = "连接错误！";
            msg.what = 111;
            handler.sendMessage(msg);
            return;
        }
        // Success needs both the string "200" and non-null data, so receivers of what=222 can cast
        // obj to LMShareAppBean; anything else except "400" posts 111 with the server's error
        // text.
        if (helper.getCode().equals("200") && helper.getData() != null) {
            Message msg = new Message();
            msg.obj = helper.getData();
            msg.what = 222;
            handler.sendMessage(msg);
        } else if (helper.getCode().equals("400")) {
            ToastUtils.show(activity, helper.getError());
            Intent intent = new Intent(activity, LMLoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Message msg = new Message();
            msg.obj = helper.getError();
            msg.what = 111;
            handler.sendMessage(msg);
        }
    }
}
