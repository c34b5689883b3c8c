/*
 * Handles the user-search request. A failure posts code 1 with a fixed message. A finished reply
 * is parsed with Gson into ReturnCode<LMSearchUserByKeyBean> and posted as code 2 with the user
 * list or code 3 for no results, matching the cases in SearchResultHandler. A reply with code
 * "400" instead shows the server's error, opens LMLoginActivity and finishes activity.activity
 * without posting a message.
 */
package com.obsanix.lookme.components.fragmentactivity;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMSearchUserByKeyBean;
import com.obsanix.lookme.model.bean.LMSearchUserItemBean;
import com.obsanix.lookme.model.bean.ReturnCode;
import com.obsanix.lookme.utils.ToastUtils;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

import java.lang.reflect.Type;
import java.util.List;

class SearchUserCallback implements RequestHandler {

    final LMSearchTwoLevelFragmentActivity activity;

    SearchUserCallback(LMSearchTwoLevelFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object processOriginData(JsonData request) {
        // Passes the raw JsonData through, so onRequestFinish receives it and parses its string
        // form.
        return request;
    }

    @Override
    public void onRequestFail(FailData exception) {
        Message message = new Message();
        message.obj = "\u8bf7\u6c42\u5931\u8d25\uff01";
        message.what = 1;
        activity.handler.sendMessage(message);
    }

    @Override
    public void onRequestFinish(Object response) {
        activity.progressBar.setVisibility(View.GONE);
        Gson gson = new Gson();
        // The TypeToken subclass keeps the nested generic type, which a plain class literal would
        // lose to erasure.
        Type type = new SearchUserTypeToken(this).getType();

        ReturnCode<LMSearchUserByKeyBean> retBean = gson.fromJson(response.toString(), type);
        // A null parse result is treated as no results.
        if (null == retBean) {
            Message message = new Message();
            message.obj = "\u6ca1\u6709\u641c\u7d22\u5230\u76f8\u5173\u5185\u5bb9\uff01";
            message.what = 3;
            activity.handler.sendMessage(message);
            return;
        }

        LMSearchUserByKeyBean lMSearchUserBean = retBean.getData();
        // A missing inner bean or list becomes null, which the next test sends to the no-results
        // branch.
        List<LMSearchUserItemBean> users = lMSearchUserBean == null ? null : lMSearchUserBean.getData();
        if (retBean.getCode().equals("200") && users != null && users.size() > 0) {
            Message message = new Message();
            message.obj = users;
            message.what = 2;
            activity.handler.sendMessage(message);
        } else if (retBean.getCode().equals("400")) {
            ToastUtils.show(activity.activity, retBean.getError());
            Intent intent = new Intent(activity.activity, LMLoginActivity.class);
            activity.activity.startActivity(intent);
            activity.activity.finish();
        } else {
            // Covers any code other than "200" or "400", and also "200" with an empty or missing
            // list.
            Message message = new Message();
            message.obj = "\u6ca1\u6709\u641c\u7d22\u5230\u76f8\u5173\u5185\u5bb9\uff01";
            message.what = 3;
            activity.handler.sendMessage(message);
        }
    }
}
