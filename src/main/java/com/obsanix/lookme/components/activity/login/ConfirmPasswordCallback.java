/*
 * Handles the login reply for the confirm-password screen. After hiding loading, it parses the
 * JSON into a ReturnCode of LMLoginUserBean. Code 200 with data stores the user, sets the JPush
 * alias, opens the home screen and closes this one. Every other outcome posts message 1 to
 * messageHandler, with the server error text when the code is not 200 and an empty string
 * otherwise.
 */
package com.obsanix.lookme.components.activity.login;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.fragmentactivity.LMHomeBottomBarFragmentActivity;
import com.obsanix.lookme.model.bean.LMLoginUserBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.lang.reflect.Type;

import app.helper.JPushHelper;
import app.helper.UserStore;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

//登录回调
class ConfirmPasswordCallback implements RequestHandler {

  final LMConfirmPasswordActivity activity;

  ConfirmPasswordCallback(LMConfirmPasswordActivity a) {
    this.activity = a;
  }

  @Override
  public void onRequestFail(FailData failData) {
    activity.hideLoading();
    Message msgMessage = new Message();
    msgMessage.obj = "";
    msgMessage.what = 1;
    activity.messageHandler.sendMessage(msgMessage);
  }

  @Override
  public void onRequestFinish(Object jsonData) {
    // Loading is hidden first, so each of the branches below leaves it cleared.
    activity.hideLoading();
    if (null == jsonData) {
      Message msgMessage = new Message();
      msgMessage.obj = "";
      msgMessage.what = 1;
      activity.messageHandler.sendMessage(msgMessage);
    } else {
      Gson gson = new Gson();
      Type type = new ConfirmPasswordUserTypeToken(this).getType();
      ReturnCode<LMLoginUserBean> returnCode = gson.fromJson(jsonData.toString(), type);
      if (null == returnCode) {
        Message msgMessage = new Message();
        msgMessage.obj = "";
        msgMessage.what = 1;
        activity.messageHandler.sendMessage(msgMessage);
      } else {
        String code = returnCode.getCode();
        if (code.equals("200")) {
          // A 200 reply without data counts as a failure and only shows the empty-text toast.
          if (null != returnCode.getData()) {
            // The user must be saved before setAlias, because the alias id is read back from
            // UserStore.getUser(0), not from the reply.
            UserStore.saveUser(returnCode.getData());
            JPushHelper.setAlias(activity, UserStore.getUser(0).getUser_info().getId());
            Intent intent = new Intent(activity, LMHomeBottomBarFragmentActivity.class);
            activity.startActivity(intent);
            // Closing this screen after starting home keeps Back from returning to the password
            // step.
            activity.finish();
          } else {
            Message msgMessage = new Message();
            msgMessage.obj = "";
            msgMessage.what = 1;
            activity.messageHandler.sendMessage(msgMessage);
          }
        } else {
          Message msgMessage = new Message();
          // Non-200 codes show the server's error text, or "null" when the reply has none.
          msgMessage.obj = "" + returnCode.getError();
          msgMessage.what = 1;
          activity.messageHandler.sendMessage(msgMessage);
        }
      }
    }

  }

  @Override
  public Object processOriginData(JsonData originData) {
    return originData;
  }

}
