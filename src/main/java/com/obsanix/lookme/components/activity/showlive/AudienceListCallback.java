/*
 * Receives the reply of an audience-list request and turns it into messages for the details
 * activity's uiHandler. processOriginData passes the raw JsonData through unchanged.
 * onRequestFinish parses the text with Gson into a ReturnCode holding a list of LMLiveUserBean,
 * taking the generic type from AudienceListTypeToken. Code "200" posts the list as what 4, "400"
 * opens LMLoginActivity and finishes the activity, and the other outcomes post a toast text as
 * what 3.
 */
package com.obsanix.lookme.components.activity.showlive;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.ReturnCode;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

import java.lang.reflect.Type;

class AudienceListCallback implements RequestHandler {
    final LMShowLiveDetailsActivity activity;

    @Override // in.srain.cube.request.RequestHandler
    public Object processOriginData(JsonData data) {
        return data;
    }

    @Override // in.srain.cube.request.RequestHandler
    public void onRequestFail(FailData failData) {
        // A null failData posts nothing, so no error toast appears in that case.
        if (failData != null) {
            Message message = new Message();
            message.obj = "获取观众列表错误";
            message.what = 3;
            this.activity.uiHandler.sendMessage(message);
        }
    }

    @Override // in.srain.cube.request.RequestHandler
    public void onRequestFinish(Object obj) {
        Gson gson = new Gson();
        Type type = new AudienceListTypeToken(this).getType();
        // Gson reads the reply from obj.toString(); the token's type makes data a list of
        // LMLiveUserBean rather than raw maps.
        ReturnCode returnCode = gson.fromJson(obj.toString(), type);
        // A reply with null data gets the fixed failure text, unless its code is "400".
        if (returnCode != null && ("400".equals(returnCode.getCode()) || returnCode.getData() != null)) {
            if (returnCode.getCode().equals("200")) {
                Message message = new Message();
                message.obj = returnCode.getData();
                message.what = 4;
                this.activity.uiHandler.sendMessage(message);
            } else if (returnCode.getCode().equals("400")) {
                Intent intent = new Intent(this.activity, LMLoginActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
            } else {
                Message message2 = new Message();
                // Concatenating with "" shows a null error as the text "null" instead of failing.
                message2.obj = "" + returnCode.getError();
                message2.what = 3;
                this.activity.uiHandler.sendMessage(message2);
            }
        } else {
            Message message3 = new Message();
            message3.obj = "获取观众列表失败";
            message3.what = 3;
            this.activity.uiHandler.sendMessage(message3);
        }
    }

    AudienceListCallback(LMShowLiveDetailsActivity activity) {
        this.activity = activity;
    }
}
