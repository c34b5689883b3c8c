/*
 * Handles the server reply to a cellphone check for the bind screen. It hides the loading view,
 * parses the JSON into a ReturnCode of LMLoginUserBean and branches on its code. Code 200
 * continues to LMConfirmPasswordActivity and 404 continues to LMSetPasswordActivity. Both carry
 * the social login fields and the typed phone number, then close the bind screen. A failed
 * request, a null body, an unparsable body or any other code posts message 1 to the activity's
 * handler, which shows a toast.
 */
package com.obsanix.lookme.components.activity.login;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.model.bean.LMLoginUserBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.lang.reflect.Type;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

//校验手机号回调
class CheckCellphoneCallback implements RequestHandler {

  final LMUserSettingBindCellphoneActivity activity;

  CheckCellphoneCallback(LMUserSettingBindCellphoneActivity a) {
    this.activity = a;
  }

  @Override
  public void onRequestFail(FailData failData) {
    // Loading is hidden before any branching, so every path below, success or failure, clears it.
    activity.hideLoading();
    Message msgMessage = new Message();
    msgMessage.obj = "";
    msgMessage.what = 1;
    activity.handler.sendMessage(msgMessage);
  }

  @Override
  public void onRequestFinish(Object jsonData) {
    activity.hideLoading();
    if (null == jsonData) {
      Message msgMessage = new Message();
      msgMessage.obj = "";
      msgMessage.what = 1;
      activity.handler.sendMessage(msgMessage);
    } else {
      Gson gson = new Gson();
      // The TypeToken subclass keeps its generic argument at runtime, so Gson builds the
      // ReturnCode with its data typed as LMLoginUserBean.
      Type type = new CheckCellphoneUserTypeToken(this).getType();
      ReturnCode<LMLoginUserBean> returnCode = gson.fromJson(jsonData.toString(), type);
      if (null == returnCode) {
        Message msgMessage = new Message();
        msgMessage.obj = "";
        msgMessage.what = 1;
        activity.handler.sendMessage(msgMessage);
        return;
      }
      String code = returnCode.getCode();
      // Codes are compared as strings, so only the exact text "200" or "404" picks a screen;
      // anything else falls to the toast branch.
      if (code.equals("200")) {
        Intent intent = new Intent(activity, LMConfirmPasswordActivity.class);
        intent.putExtra("profile_image_url", activity.profileImageUrl);//授权头像URL
        intent.putExtra("from", activity.platform);//来源
        intent.putExtra("uid", activity.uid);//用户uid
        intent.putExtra("name", activity.userName);//用户昵称
        intent.putExtra("gender", activity.gender);//用户性别
        // The phone is read from the edit text when the reply arrives and trimmed, e.g. " 123 " is
        // sent as "123".
        intent.putExtra("phone", activity.phoneEt.getText().toString().trim());//手机号
        activity.startActivity(intent);
        // Finishing removes the bind screen from the back stack, so Back from the next screen does
        // not return here.
        activity.finish();
      } else if (code.equals("404")) {
        Intent intent = new Intent(activity, LMSetPasswordActivity.class);
        intent.putExtra("profile_image_url", activity.profileImageUrl);//授权头像URL
        intent.putExtra("from", activity.platform);//来源
        intent.putExtra("uid", activity.uid);//用户uid
        intent.putExtra("name", activity.userName);//用户昵称
        intent.putExtra("gender", activity.gender);//用户性别
        intent.putExtra("phone", activity.phoneEt.getText().toString().trim());//手机号
        activity.startActivity(intent);
        activity.finish();
      } else {
        Message msgMessage = new Message();
        // The server's error text is shown as is; a missing error becomes the text "null".
        msgMessage.obj = "" + returnCode.getError();
        msgMessage.what = 1;
        activity.handler.sendMessage(msgMessage);
      }
    }

  }

  @Override
  public Object processOriginData(JsonData originData) {
    // Hands the raw JsonData on unchanged, and onRequestFinish parses its toString() form with
    // Gson.
    return originData;
  }

}
