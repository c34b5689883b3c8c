/*
 * Turns the hot-tag server reply into a message for the activity's handler. The JSON is parsed
 * into a ReturnCode holding a tag list, then sorted by code and list contents into data (3), empty
 * (4) or failure (5). A code of "400" bypasses the handler: it sends the user to the login screen
 * and closes this activity. Request-layer failures take the same path as failure code 5.
 */
package com.obsanix.lookme.components.activity.discover;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMSearchHotTagBean;
import com.obsanix.lookme.model.bean.ReturnCode;
import com.obsanix.lookme.utils.ToastUtils;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

import java.lang.reflect.Type;
import java.util.List;

class HotTopicRequestCallback implements RequestHandler {

    final LMHotToplicListActivity activity;

    HotTopicRequestCallback(LMHotToplicListActivity act) {
        activity = act;
    }

    @Override
    public Object processOriginData(JsonData request) {
        // The JsonData is passed on unchanged, and onRequestFinish parses its string form.
        return request;
    }

    @Override
    public void onRequestFail(FailData exception) {
        Message msg = new Message();
        msg.obj = "请求失败！";
        msg.what = 5;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onRequestFinish(Object object) {
        Gson gson = new Gson();
        // Gson needs the full generic type from the token subclass; a plain ReturnCode.class would
        // leave the list elements as untyped maps.
        Type type = new HotTopicTypeToken(this).getType();
        // A null or blank reply counts as a failure before Gson ever sees it.
        if (object == null || object.toString().trim().isEmpty()) {
            Message msg = new Message();
            msg.obj = "请求失败！";
            msg.what = 5;
            activity.handler.sendMessage(msg);
        } else {
            ReturnCode<List<LMSearchHotTagBean>> returnCode = gson
                    .fromJson(object.toString(), type);
            String code = returnCode.getCode();
            List<LMSearchHotTagBean> hotTags = returnCode.getData();

            if (code.equals("200") && hotTags != null && hotTags.size() > 0) {
                Message msg = new Message();
                msg.obj = hotTags;
                msg.what = 3;
                activity.handler.sendMessage(msg);
            } else if (code.equals("200") && (hotTags == null || hotTags.size() == 0)) {
                // Example: code 200 with data [] or with no data field lands here and shows the
                // empty state.
                Message msg = new Message();
                msg.obj = "暂无数据";
                msg.what = 4;
                activity.handler.sendMessage(msg);
            } else if (code.equals("400")) {
                ToastUtils.show(activity, "改账号已在另一手机登陆！");
                activity.startActivity(new Intent(activity, LMLoginActivity.class));
                activity.finish();
            } else {
                Message msg = new Message();
                msg.obj = "请求失败！";
                msg.what = 5;
                activity.handler.sendMessage(msg);
            }
        }
    }
}
