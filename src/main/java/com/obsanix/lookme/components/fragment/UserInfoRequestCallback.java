/*
 * Parses the profile response as ReturnCode<LMTotalUserBean> and signals the handler. It sends
 * code 2 with the bean for "200", and code 3 for a failed request, a null parse or any code other
 * than "200" and "400". Code "400" starts the login activity from the fragment and finishes the
 * host activity without posting a message.
 */
package com.obsanix.lookme.components.fragment;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMTotalUserBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

import java.lang.reflect.Type;

class UserInfoRequestCallback implements RequestHandler {

    final LMUserFragment owner;

    UserInfoRequestCallback(LMUserFragment owner) {
        this.owner = owner;
    }

    @Override
    public Object processOriginData(JsonData request) {
        return request;
    }

    @Override
    public void onRequestFail(FailData exception) {
        Message msg = new Message();
        // Code 3 carries no obj; the handler's case 3 only changes visibility, and only before the
        // first success.
        msg.what = 3;
        owner.handler.sendMessage(msg);
    }

    @Override
    public void onRequestFinish(Object data) {
        Gson gson = new Gson();
        Type type = new UserInfoTypeToken(this).getType();
        ReturnCode<LMTotalUserBean> usersBean = gson.fromJson(data.toString(), type);
        if (usersBean != null) {
            if (usersBean.getCode().equals("200")) {
                Message msg = new Message();
                msg.obj = usersBean.getData();
                msg.what = 2;
                owner.handler.sendMessage(msg);
            } else if (usersBean.getCode().equals("400")) {
                Intent intent = new Intent(owner.activity, LMLoginActivity.class);
                // The activity is started through the fragment itself, and finish() is then called
                // on the host activity.
                owner.startActivity(intent);
                owner.activity.finish();
            } else {
                Message msg = new Message();
                msg.what = 3;
                owner.handler.sendMessage(msg);
            }
        } else {
            Message msg = new Message();
            msg.what = 3;
            owner.handler.sendMessage(msg);
        }
    }
}
