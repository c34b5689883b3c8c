/*
 * Handles a login reply for LMLoginActivity. It hides loading and parses a ReturnCode of
 * LMLoginUserBean. Code 200 stores the user, sets the JPush alias, opens home and closes the login
 * screen. Any other code, or an unparsable body, posts message 1 with the server error or empty
 * text to the activity's handler.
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
class LoginRequestCallback implements RequestHandler {

  final LMLoginActivity activity;

  LoginRequestCallback(LMLoginActivity a) {
    this.activity = a;
  }

  @Override
  public void onRequestFail(FailData failData) {
    activity.hideLoading();
    // With a null failData no message is posted, so only the loading view is cleared.
    if (null != failData) {
      Message msgMessage = new Message();
      msgMessage.obj = "";
      msgMessage.what = 1;
      activity.handler.sendMessage(msgMessage);
    }
  }

  @Override
  public void onRequestFinish(Object jsonData) {
    activity.hideLoading();
    Gson gson = new Gson();
    Type type = new LoginUserTypeToken(this).getType();
    ReturnCode<LMLoginUserBean> returnCode = gson.fromJson(jsonData.toString(), type);
    if (null != returnCode) {
      if (returnCode.getCode().equals("200")) {
        // Saving must come before setAlias, which reads the id back from the first stored user.
        UserStore.saveUser(returnCode.getData());
        JPushHelper.setAlias(activity, UserStore.getUser(0).getUser_info().getId());
        Intent intent = new Intent(activity, LMHomeBottomBarFragmentActivity.class);
        activity.startActivity(intent);
        // Closing login after starting home keeps Back from returning to it.
        activity.finish();
      } else {
        Message msgMessage = new Message();
        // The error text is shown as sent; a missing error becomes "null".
        msgMessage.obj = "" + returnCode.getError();
        msgMessage.what = 1;
        activity.handler.sendMessage(msgMessage);
      }
    } else {
      Message msgMessage = new Message();
      msgMessage.obj = "";
      msgMessage.what = 1;
      activity.handler.sendMessage(msgMessage);
    }
  }

  @Override
  public Object processOriginData(JsonData originData) {
    return originData;
  }

}
