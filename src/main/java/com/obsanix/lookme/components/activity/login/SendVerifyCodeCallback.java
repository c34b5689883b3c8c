/*
 * Handles the reply to a verification-code request on the bind screen. It hides loading and parses
 * an LMCodeDataBean. When success is "true" it swaps the button background, starts a one-second
 * Timer that runs VerifyCodeCountdownTask, and toasts the server message. Otherwise it toasts the
 * message or empty text.
 */
package com.obsanix.lookme.components.activity.login;

import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.R;
import com.obsanix.lookme.model.bean.LMCodeDataBean;

import java.util.Timer;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

class SendVerifyCodeCallback implements RequestHandler {

  final LMUserSettingBindCellphoneActivity activity;

  SendVerifyCodeCallback(LMUserSettingBindCellphoneActivity a) {
    this.activity = a;
  }

  @Override
  public void onRequestFail(FailData failData) {
    activity.hideLoading();
    // A null failData posts nothing, so only the loading view is cleared.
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
    LMCodeDataBean codeDataBean = gson.fromJson(jsonData.toString(), LMCodeDataBean.class);
    if (null != codeDataBean) {
      // Success is compared as the string "true", so only that exact text starts the countdown.
      if (codeDataBean.getSuccess().equals("true")) {
        // This background stays while counting; VerifyCodeCountdownTick restores login_register_bg
        // at the end.
        activity.getCodeTv.setBackgroundResource(R.drawable.login_register_no_bg);
        // 开始倒计时
        activity.timer = new Timer();
        // Delay 0 and period 1000 ms: starting from 60, the first tick at 0 s shows 59 and the
        // tick at 59 s reaches 0 and stops the timer.
        activity.timer.schedule(new VerifyCodeCountdownTask(this), 0, 1000);

        Message msgMessage = new Message();
        msgMessage.obj = "" + codeDataBean.getMessage();
        msgMessage.what = 1;
        activity.handler.sendMessage(msgMessage);

      } else {
        Message msgMessage = new Message();
        msgMessage.obj = "" + codeDataBean.getMessage();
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
