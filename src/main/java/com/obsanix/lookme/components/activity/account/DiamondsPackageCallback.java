/*
 * Handles the response to the diamond-package request for LMUserPurchaseStarcoinsActivity and
 * reports the outcome to that activity's handler as messages. Gson parses the body into
 * ReturnCode<LMDiaomendsBasicBean>. Code "200" with a non-empty package list posts what=2 carrying
 * the bean. Code "400" opens LMLoginActivity and finishes the screen. Every other case posts
 * what=1, including an empty body and a failed request.
 */
package com.obsanix.lookme.components.activity.account;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMDiaomendsBasicBean;
import com.obsanix.lookme.model.bean.LMPurchaseDiamondsSetBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.lang.reflect.Type;
import java.util.List;

class DiamondsPackageCallback implements in.srain.cube.request.RequestHandler {
    final LMUserPurchaseStarcoinsActivity activity;

    DiamondsPackageCallback(LMUserPurchaseStarcoinsActivity activity) {
        this.activity = activity;
    }

    public void onRequestFinish(Object obj) {
        if (obj == null || obj.toString().trim().isEmpty()) {
            Message message = new Message();
            message.what = 1;
            this.activity.handler.sendMessage(message);
            return;
        }
        Gson gson = new Gson();
        Type type = new DiamondsBasicTypeToken(this).getType();
        ReturnCode returnCode = gson.fromJson(obj.toString(), type);
        String code = returnCode.getCode();
        LMDiaomendsBasicBean basicBean = (LMDiaomendsBasicBean) returnCode.getData();
        List<LMPurchaseDiamondsSetBean> packageList = basicBean != null ? basicBean.getPackageList() : null;
        // A "200" whose data is missing or whose package list is empty counts as a failure, so the
        // handler never gets a bean that has no packages to show.
        if (code.equals("200") && packageList != null && packageList.size() > 0) {
            Message message = new Message();
            message.obj = returnCode.getData();
            message.what = 2;
            this.activity.handler.sendMessage(message);
        } else if (code.equals("400")) {
            this.activity.startActivity(new Intent(this.activity, LMLoginActivity.class));
            this.activity.finish();
        } else {
            Message message = new Message();
            message.what = 1;
            this.activity.handler.sendMessage(message);
        }
    }

    public void onRequestFail(in.srain.cube.request.FailData failure) {
        Message message = new Message();
        message.what = 1;
        this.activity.handler.sendMessage(message);
    }

    /**
     * Passes the raw JsonData through unchanged, and onRequestFinish then parses its toString
     * text.
     */
    public Object processOriginData(in.srain.cube.request.JsonData originData) {
        return originData;
    }
}
