/*
 * Parses the popular-users response with Gson into a ReturnCode that wraps a list of user beans,
 * and reports the outcome to the fragment's handler as a message code. A "200" code with entries
 * sends 4 with the list, and a "200" with no entries sends 7. A "400" code sends the user to the
 * login screen and finishes the activity. Any other code, a null parse result or a non-null
 * request failure sends 3 with a failure text.
 */
package com.obsanix.lookme.components.fragment;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMSearchUserItemBean;
import com.obsanix.lookme.model.bean.ReturnCode;
import com.obsanix.lookme.utils.ToastUtils;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

class RecommendUserRequestCallback implements RequestHandler {

    final LMTRecommendUserFragment owner;

    RecommendUserRequestCallback(LMTRecommendUserFragment owner) {
        this.owner = owner;
    }

    @Override
    public Object processOriginData(JsonData request) {
        // Returns the raw JsonData unchanged, so onRequestFinish receives it and parses its
        // toString form.
        return request;
    }

    @Override
    public void onRequestFail(FailData exception) {
        // When FailData is null no message is posted, so the fragment's loading views stay as they
        // were.
        if (exception != null) {
            Message msg = new Message();
            msg.obj = "请求失败！";
            msg.what = 3;
            owner.handler.sendMessage(msg);
        }
    }

    @Override
    public void onRequestFinish(Object data) {
        Gson gson = new Gson();
        // The TypeToken subclass keeps the full generic type, so Gson builds LMSearchUserItemBean
        // elements rather than plain maps.
        Type type = new RecommendUserTypeToken(this).getType();
        ReturnCode<ArrayList<LMSearchUserItemBean>> usersBean = gson.fromJson(data.toString(), type);
        // Gson yields null for an empty document. That case is reported as the same failure as a
        // non-200 code.
        if (usersBean == null) {
            Message msg = new Message();
            msg.obj = "请求失败！";
            msg.what = 3;
            owner.handler.sendMessage(msg);
        } else {
            String returnCode = usersBean.getCode();
            ArrayList<LMSearchUserItemBean> usersData = usersBean.getData();
            if (returnCode.equals("200") && usersData != null && usersData.size() > 0) {
                Message msg = new Message();
                msg.obj = usersData;
                msg.what = 4;
                owner.handler.sendMessage(msg);
            } else if (returnCode.equals("200") && (usersData == null || usersData.size() == 0)) {
                Message msg = new Message();
                msg.obj = "暂时没有数据";
                msg.what = 7;
                owner.handler.sendMessage(msg);
            } else if (returnCode.equals("400")) {
                // Code "400" skips the handler: the toast and the activity switch happen right
                // here, and the fragment's list views are not updated.
                ToastUtils.show(owner.activity, "该账号已在另一手机登录");
                Intent intent = new Intent(owner.activity, LMLoginActivity.class);
                owner.activity.startActivity(intent);
                owner.activity.finish();
            } else {
                Message msg = new Message();
                msg.obj = "请求失败！";
                msg.what = 3;
                owner.handler.sendMessage(msg);
            }
        }
    }
}
