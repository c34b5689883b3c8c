/*
 * Parses the hot-week users response and reports to the trends handler. A "200" code with entries
 * sends 3 with the list, and a request failure or null parse sends 2 with a fixed text. Code "400"
 * toasts the server's error text, opens login and finishes the activity. Unlike the
 * recommended-users callback, an empty "200" result also becomes code 2, carrying getError().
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
import java.util.List;

class TrendsRequestCallback implements RequestHandler {

    final LMTrendsOfWeekFragment owner;

    TrendsRequestCallback(LMTrendsOfWeekFragment owner) {
        this.owner = owner;
    }

    @Override
    public Object processOriginData(JsonData request) {
        return request;
    }

    @Override
    public void onRequestFail(FailData exception) {
        Message msg = new Message();
        // Every request failure posts code 2 with a fixed text, whether or not FailData is null.
        msg.obj = "获取信息失败";
        msg.what = 2;
        owner.handler.sendMessage(msg);
    }

    @Override
    public void onRequestFinish(Object data) {
        Type type = new TrendsTypeToken(this).getType();
        Gson gson = new Gson();
        ReturnCode<List<LMSearchUserItemBean>> usersBean = gson.fromJson(data.toString(), type);
        // A null parse result, as Gson returns for an empty body, sends code 2 with a
        // connection-error text.
        if (usersBean == null) {
            Message msg = new Message();
            msg.obj = "连接错误！";
            msg.what = 2;
            owner.handler.sendMessage(msg);
        } else {
            String returnCode = usersBean.getCode();
            List<LMSearchUserItemBean> usersData = usersBean.getData();
            if (returnCode.equals("200") && usersData != null && usersData.size() > 0) {
                Message msg = new Message();
                msg.obj = usersData;
                msg.what = 3;
                owner.handler.sendMessage(msg);
            } else if (returnCode.equals("400")) {
                ToastUtils.show(owner.activity, usersBean.getError());
                Intent intent = new Intent(owner.activity, LMLoginActivity.class);
                owner.activity.startActivity(intent);
                owner.activity.finish();
            } else {
                Message msg = new Message();
                // For any other outcome the server's error field becomes the toast text, and it
                // may be null.
                msg.obj = usersBean.getError();
                msg.what = 2;
                owner.handler.sendMessage(msg);
            }
        }
    }
}
