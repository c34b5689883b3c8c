/*
 * Turns the reply to a live-list request into a message for the fragment's handler.
 * processOriginData passes the parsed JSON through unchanged, and onRequestFinish parses its text
 * with Gson into a ReturnCode whose data is cast to LMLiveListBean. Code "200" with a non-empty
 * list posts code 4, and with an empty list posts 5. Code "400" opens the login screen and
 * finishes the activity. A request failure, an unparsable reply or any other code posts 3 with an
 * error text.
 */
package com.obsanix.lookme.components.fragment;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMLiveListBean;
import com.obsanix.lookme.model.bean.LMSearRecommentLiveBean;
import com.obsanix.lookme.model.bean.ReturnCode;
import com.obsanix.lookme.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.List;

class SearchListRequestCallback implements in.srain.cube.request.RequestHandler {
    final LMSearchOnLineListFragment  fragment;


    SearchListRequestCallback(LMSearchOnLineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object processOriginData(in.srain.cube.request.JsonData originData) {
        return originData;
    }

    @Override
    public void onRequestFail(in.srain.cube.request.FailData failData) {
        Message msg = new Message();
        msg.obj = "请求失败！";
        msg.what = 3;
        this.fragment.handler.sendMessage(msg);
    }

    @Override
    public void onRequestFinish(Object data) {
        Gson gson = new Gson();
        Type returnType = new LiveListTypeToken(this).getType();
        ReturnCode rcbean = gson.fromJson(data.toString(), returnType);
        // Gson yields null for empty input; that is handled like a failed request.
        if (rcbean == null) {
            Message msg = new Message();
            msg.obj = "请求失败！";
            msg.what = 3;
            this.fragment.handler.sendMessage(msg);
            return;
        }
        // The reply must carry a code: the equals calls below use it without a null check.
        String commonCode = rcbean.getCode();
        // A null data object or a null inner list leads to the error branch, unless the code is
        // "400".
        List<LMSearRecommentLiveBean> userList = rcbean.getData() == null ? null : ((LMLiveListBean) rcbean.getData()).getData();
        Message msg;
        if (commonCode.equals("200") && userList != null && userList.size() > 0) {
            msg = new Message();
            msg.obj = userList;
            msg.what = 4;
            this.fragment.handler.sendMessage(msg);
        } else if (commonCode.equals("200") && userList != null && userList.size() == 0) {
            msg = new Message();
            msg.obj = "没有信息";
            msg.what = 5;
            this.fragment.handler.sendMessage(msg);
        } else if (rcbean.getCode().equals("400")) {
            ToastUtils.show(this.fragment.activity, "该账号已在另外一个手机登录");
            Intent intent = new Intent(this.fragment.activity, LMLoginActivity.class);
            this.fragment.activity.startActivity(intent);
            this.fragment.activity.finish();
        } else {
            msg = new Message();
            msg.obj = "网络连接错误！";
            msg.what = 3;
            this.fragment.handler.sendMessage(msg);
        }
    }
}
