/*
 * Handles the tag list request for LMShowLiveActivity and turns its outcome into a handler message
 * or a login redirect. The raw JsonData passes through unchanged and is parsed with Gson into
 * ReturnCode<ArrayList<Tags>>. Code "200" with a non-empty list posts 12 carrying the list. Code
 * "400" opens LMLoginActivity and finishes the activity, and any other outcome posts 11.
 */
package com.obsanix.lookme.components.activity.showlive;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMTagsBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

class TagsRequestCallback implements RequestHandler {
    final LMShowLiveActivity activity;

    TagsRequestCallback(LMShowLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object processOriginData(JsonData request) {
        return request;
    }

    @Override
    public void onRequestFail(FailData error) {
        // A null FailData posts nothing, so the screen stays as it was.
        if (error != null) {
            Message msg = new Message();
            msg.what = 11;
            activity.handler.sendMessage(msg);
        }
    }

    @Override
    public void onRequestFinish(Object result) {
        Gson gson = new Gson();
        // TagsTypeToken keeps the full generic type, which Gson needs to build the nested list of
        // Tags.
        Type type = new TagsTypeToken(this).getType();
        ReturnCode<ArrayList<LMTagsBean.Tags>> tagsResult = gson.fromJson(result.toString(), type);
        // Missing or empty data posts 11 unless the code is "400", which opens login.
        if (tagsResult != null && ("400".equals(tagsResult.getCode()) || tagsResult.getData() != null && tagsResult.getData().size() > 0)) {
            if (tagsResult.getCode().equals("200")) {
                Message msg = new Message();
                msg.obj = tagsResult.getData();
                msg.what = 12;
                activity.handler.sendMessage(msg);
            } else if (tagsResult.getCode().equals("400")) {
                Intent i = new Intent(activity, LMLoginActivity.class);
                activity.startActivity(i);
                activity.finish();
            } else {
                Message msg = new Message();
                msg.what = 11;
                activity.handler.sendMessage(msg);
            }
        } else {
            Message msg = new Message();
            msg.what = 11;
            activity.handler.sendMessage(msg);
        }
    }
}
