/*
 * Parses the Weibo friends response and maps it onto the fragment handler's codes. A "200" code
 * with entries sends 2 with the list, and a "200" with no entries sends 3. A failed request, a
 * blank body or any code other than "200" and "400" sends 1 with a failure text. Code "400" is
 * handled right here: a toast, the login activity, and finishing the current activity.
 */
package com.obsanix.lookme.components.fragment;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMWeiboFriendsBean;
import com.obsanix.lookme.model.bean.ReturnCode;
import com.obsanix.lookme.utils.ToastUtils;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

import java.lang.reflect.Type;
import java.util.List;

class SinaFriendsRequestCallback implements RequestHandler {

    final LMSinaWeiboFriendFragment owner;

    SinaFriendsRequestCallback(LMSinaWeiboFriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public Object processOriginData(JsonData request) {
        return request;
    }

    @Override
    public void onRequestFail(FailData exception) {
        // Every request failure posts code 1, even when FailData is null, which differs from the
        // recommended-users callback.
        Message msg = new Message();
        msg.obj = "请求失败！";
        msg.what = 1;
        owner.handler.sendMessage(msg);
    }

    @Override
    public void onRequestFinish(Object data) {
        // Null or whitespace-only bodies count as failures before parsing, because Gson would
        // return null for an empty document.
        if (data == null || data.toString().trim().isEmpty()) {
            Message msg = new Message();
            msg.obj = "请求失败！";
            msg.what = 1;
            owner.handler.sendMessage(msg);
        } else {
            Gson gson = new Gson();
            // The TypeToken subclass keeps the element type, so the list holds LMWeiboFriendsBean
            // objects that the handler can cast and read.
            Type type = new SinaFriendsTypeToken(this).getType();
            ReturnCode<List<LMWeiboFriendsBean>> friendsBean = gson.fromJson(data.toString(), type);
            String returnCode = friendsBean.getCode();
            List<LMWeiboFriendsBean> usersData = friendsBean.getData();
            if (returnCode.equals("200") && usersData != null && usersData.size() > 0) {
                Message msg = new Message();
                msg.obj = usersData;
                msg.what = 2;
                owner.handler.sendMessage(msg);
            } else if (returnCode.equals("200") && (usersData == null || usersData.size() == 0)) {
                Message msg = new Message();
                // Code 3 carries no obj, and the handler's case 3 does not read one.
                msg.what = 3;
                owner.handler.sendMessage(msg);
            } else if (returnCode.equals("400")) {
                ToastUtils.show(owner.activity, "该账号已在另一手机登陆！");
                owner.activity.startActivity(new Intent(owner.activity, LMLoginActivity.class));
                owner.activity.finish();
            } else {
                Message msg = new Message();
                msg.obj = "请求失败！";
                msg.what = 1;
                owner.handler.sendMessage(msg);
            }
        }
    }
}
