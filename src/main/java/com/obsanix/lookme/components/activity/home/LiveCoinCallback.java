/*
 * Parses the reply of the star-coin request and reports it to LiveDetailsHandler through
 * messageHandler: a "200" reply posts the LMUserUserPossesionBean as what 4, which sets the
 * star-money text from its coins. Errors post what 3 with a toast text, and "400" opens
 * LMLoginActivity and finishes the activity. The raw JsonData passes through processOriginData
 * unchanged and is reparsed from its string form.
 */
package com.obsanix.lookme.components.activity.home;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMUserUserPossesionBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

import java.lang.reflect.Type;

class LiveCoinCallback implements RequestHandler {
    final LMLiveDetailsActivity activity;

    LiveCoinCallback(LMLiveDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object processOriginData(JsonData data) {
        return data;
    }

    @Override
    public void onRequestFail(FailData failure) {
        // Only a non-null failure posts the error toast; a null one is ignored.
        if (failure != null) {
            Message m = new Message();
            m.obj = "获取星币错误";
            m.what = 3;
            activity.messageHandler.sendMessage(m);
        }
    }

    @Override
    public void onRequestFinish(Object o) {

        Gson gson = new Gson();
        // LiveCoinTypeToken supplies the generic ReturnCode<LMUserUserPossesionBean> type, which a
        // plain class literal cannot express.
        Type type = new com.obsanix.lookme.components.activity.home.LiveCoinTypeToken(this).getType();
        ReturnCode<LMUserUserPossesionBean> returnCode = gson.fromJson(o.toString(),
                type);


        // Any reply without data gets the generic failure text, except a "400", which redirects
        // to login.
        if (returnCode != null && ("400".equals(returnCode.getCode()) || returnCode.getData() != null)) {


            if (returnCode.getCode().equals("200")) {
                Message m = new Message();
                m.obj = returnCode.getData();
                m.what = 4;
                activity.messageHandler.sendMessage(m);



            } else if (returnCode.getCode().equals("400")) {
                Intent intent = new Intent(activity, LMLoginActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                Message m = new Message();
                // Appending "" turns a null error into the text "null" rather than posting a null
                // object.
                m.obj = returnCode.getError() + "";
                m.what = 3;
                activity.messageHandler.sendMessage(m);
            }
        } else {
            Message m = new Message();
            m.obj = "获取星币失败";
            m.what = 3;
            activity.messageHandler.sendMessage(m);

        }
    }
}
