/*
 * Handles a user-info reply for the fill-info screen. It hides loading and parses the JSON into a
 * ReturnCode of LMUserInfoBean. Code 200 with data posts message 4 with the bean, and code 400
 * returns to LMLoginActivity. All other outcomes post message 3, which shows a toast.
 */
package com.obsanix.lookme.components.activity.login;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.model.bean.LMUserInfoBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.lang.reflect.Type;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

//获取用户信息
class FillUserInfoCallback implements RequestHandler {

  final LMFillUserInfoActivity activity;

  FillUserInfoCallback(LMFillUserInfoActivity a) {
    this.activity = a;
  }

  @Override
  public void onRequestFail(FailData failData) {
    activity.hideLoading();
    Message msg = new Message();
    msg.obj = "";
    msg.what = 3;
    activity.handler.sendMessage(msg);
  }

  @Override
  public void onRequestFinish(Object jsonData) {
    // Hiding loading up front means FillUserInfoHandler's code 3 case does not need to hide it for
    // these messages.
    activity.hideLoading();
    if (null == jsonData) {
      Message msg = new Message();
      msg.obj = "";
      msg.what = 3;
      activity.handler.sendMessage(msg);
    } else {
      Gson gson = new Gson();
      Type type = new UserInfoTypeToken(this).getType();
      ReturnCode<LMUserInfoBean> returnCode = gson.fromJson(jsonData.toString(), type);
      if (null == returnCode) {
        Message msg = new Message();
        msg.obj = "";
        msg.what = 3;
        activity.handler.sendMessage(msg);
      } else {
        String codeStr = returnCode.getCode();
        LMUserInfoBean userInfoBean = returnCode.getData();
        // Both tests are needed; a 200 reply without data falls through to the last branch and
        // shows a toast.
        if (codeStr.equals("200") && null != userInfoBean) {
          Message msg = new Message();
          // The bean is sent as is, and handler case 4 copies its picture, name and sex into the
          // stored user.
          msg.obj = userInfoBean;
          msg.what = 4;
          activity.handler.sendMessage(msg);
        } else if(codeStr.equals("400")) {//需要重新登录
          // A 400 reply shows no toast: the login screen is opened and this one closed so the user
          // signs in again.
          activity.startActivity(new Intent(activity, LMLoginActivity.class));
          activity.finish();
        }else {
          Message msg = new Message();
          msg.obj = "";
          msg.what = 3;
          activity.handler.sendMessage(msg);
        }
      }
    }
  }

  @Override
  public Object processOriginData(JsonData originData) {
    return originData;
  }
}
