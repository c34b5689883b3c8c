package com.obsanix.lookme.components.activity.login;

import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.R;
import com.obsanix.lookme.model.bean.LMCodeDataBean;

import java.util.Timer;

import in.srain.cube.request.g_2;
import in.srain.cube.request.k_2;
import in.srain.cube.request.q_2;

class SendVerifyCodeCallback implements q_2 {

  final LMUserSettingBindCellphoneActivity activity;

  SendVerifyCodeCallback(LMUserSettingBindCellphoneActivity a) {
    this.activity = a;
  }

  @Override
  public void a(g_2 failData) {
    activity.hideLoading();
    if (null != failData) {
      Message msgMessage = new Message();
      msgMessage.obj = "";
      msgMessage.what = 1;
      activity.handler.sendMessage(msgMessage);
    }
  }

  @Override
  public void a(Object jsonData) {
    activity.hideLoading();
    Gson gson = new Gson();
    LMCodeDataBean codeDataBean = new LMCodeDataBean();
    codeDataBean = gson.fromJson(jsonData.toString(), LMCodeDataBean.class);
    if (null != codeDataBean) {
      if (codeDataBean.getSuccess().equals("true")) {
        activity.getCodeTv.setBackgroundResource(R.drawable.login_register_no_bg);
        // 开始倒计时
        activity.timer = new Timer();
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
  public Object a(k_2 originData) {
    return originData;
  }

}
