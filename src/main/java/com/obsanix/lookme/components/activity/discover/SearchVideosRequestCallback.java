/*
 * Parses the tag video reply into a ReturnCode with a list of live beans and reports it to the
 * activity's handler as failure (3), data (4) or empty (5). A code of "400" instead shows the
 * server's error text, opens the login screen and closes the activity. Failures from the request
 * layer take the same path as an unreadable reply.
 */
package com.obsanix.lookme.components.activity.discover;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMSearRecommentLiveBean;
import com.obsanix.lookme.model.bean.ReturnCode;
import com.obsanix.lookme.utils.ToastUtils;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

import java.lang.reflect.Type;
import java.util.List;

class SearchVideosRequestCallback implements RequestHandler {

    final LMSearchVideosByTagActivity activity;

    SearchVideosRequestCallback(LMSearchVideosByTagActivity act) {
        super();
        this.activity = act;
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
        msg.what = 3;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onRequestFinish(Object object) {

        Gson gson = new Gson();
        // The token subclass carries the generic type, so Gson builds typed beans rather than
        // maps.
        Type type = new SearchVideosTypeToken(this).getType();
        ReturnCode<List<LMSearRecommentLiveBean>> returnCode = gson
                .fromJson(object.toString(), type);
        // A reply that does not parse, or has no data field and a code other than "400", is a
        // failure.
        if (returnCode == null || returnCode.getData() == null && !"400".equals(returnCode.getCode())) {
            Message msg = new Message();
            msg.obj = "请求失败！";
            msg.what = 3;
            activity.handler.sendMessage(msg);
        } else {
            String code = returnCode.getCode();
            List<LMSearRecommentLiveBean> datas = returnCode.getData();
            // Example: code 200 with a non-empty list gives 4, and code 200 with data [] gives 5.
            // A missing list gets this far only when the code is 400.
            if (code.equals("200") && datas != null && datas.size() > 0) {
                Message msg = new Message();
                msg.obj = datas;
                msg.what = 4;
                activity.handler.sendMessage(msg);
            } else if (code.equals("200") && datas != null && datas.size() == 0) {
                Message msg = new Message();
                msg.obj = "没有信息";
                msg.what = 5;
                activity.handler.sendMessage(msg);
            } else if (returnCode.getCode().equals("400")) {
                ToastUtils.show(activity, returnCode.getError());
                Intent intent = new Intent(activity, LMLoginActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                Message msg = new Message();
                msg.obj = "请求失败！";
                msg.what = 3;
                activity.handler.sendMessage(msg);
            }
        }
    }
}
