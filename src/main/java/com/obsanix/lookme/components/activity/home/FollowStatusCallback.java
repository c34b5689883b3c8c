/*
 * Handles the follow-status request for LMReplayLiveDetailsActivity, and both callbacks first hide
 * the loading indicator. A successful response with follow data goes to the activity's handler as
 * message 2. Code 400 opens LMLoginActivity and finishes the activity, and other failures show a
 * toast.
 */
package com.obsanix.lookme.components.activity.home;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMUserFollowStatusBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.lang.reflect.Type;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

class FollowStatusCallback implements RequestHandler{
    final LMReplayLiveDetailsActivity outerActivity;

    FollowStatusCallback(LMReplayLiveDetailsActivity activity){
        this.outerActivity = activity;
    }

    @Override
    public void onRequestFail(FailData exception) {
        outerActivity.hideLoading();
        // With a null FailData only the loading indicator is hidden and no toast is shown.
        if (exception != null) {//网络错误
            Toast.makeText(outerActivity, "网络错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Object processOriginData(JsonData data) {
        return data;
    }

    @Override
    public void onRequestFinish(Object o) {
        outerActivity.hideLoading();
        Gson gson = new Gson();
        Type type = new FollowStatusTypeToken(this).getType();
        // The TypeToken subclass keeps the generic ReturnCode<LMUserFollowStatusBean> type for
        // Gson despite erasure.
        ReturnCode<LMUserFollowStatusBean> returnCode = gson.fromJson(o.toString(), type);
        if (returnCode != null) {
            if (returnCode.getCode().equals("200")) {//请求成功
                // A 200 response lacking data or follow_status is dropped with no message and no
                // toast.
                if (returnCode.getData() != null && returnCode.getData().getUser_info().getFollow_status() != null) {
                    Message message = new Message();
                    message.what = 2;
                    message.obj = returnCode.getData();
                    outerActivity.handler.sendMessage(message);
                }
            } else {
                if (returnCode.getCode().equals("400")) {//跳转登录
                    Intent intent = new Intent(outerActivity, LMLoginActivity.class);
                    outerActivity.startActivity(intent);
                    outerActivity.finish();
                } else {
                    // The "" + concatenation always yields a String, so a null error shows the
                    // text "null".
                    Toast.makeText(outerActivity, "" +  returnCode.getError(), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Reached when Gson returns null, as it does for empty input.
            Toast.makeText(outerActivity, "更新失败", Toast.LENGTH_SHORT).show();
        }
    }
}
