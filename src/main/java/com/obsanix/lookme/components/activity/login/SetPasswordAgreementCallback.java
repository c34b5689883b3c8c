/*
 * Handles the reply to the service agreement request on the set-password screen. It hides loading
 * and parses a ReturnCode of LMShareAppBean. Code 200 with non-empty content opens
 * LMWebViewActivity titled 用户服务协议 with that content as its URL. Every other outcome posts message
 * 1 with the server error or empty text.
 */
package com.obsanix.lookme.components.activity.login;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.common.LMWebViewActivity;
import com.obsanix.lookme.model.bean.LMShareAppBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.lang.reflect.Type;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

//获取用户服务协议回调
class SetPasswordAgreementCallback implements RequestHandler {

  final LMSetPasswordActivity activity;

  SetPasswordAgreementCallback(LMSetPasswordActivity a) {
    this.activity = a;
  }

  @Override
  public void onRequestFail(FailData failData) {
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
      Type type = new ShareAppTypeToken(this).getType();
      ReturnCode<LMShareAppBean> returnCode = gson.fromJson(jsonData.toString(), type);
      if (null != returnCode) {
        if (returnCode.getCode().equals("200")) {
          // TextUtils.isEmpty rejects both null and "" content, so the web view is never opened
          // without a URL.
          if (returnCode.getData() != null && !TextUtils.isEmpty(returnCode.getData().getContent())) {
            Intent intent = new Intent(activity, LMWebViewActivity.class);
            intent.putExtra("title", "用户服务协议");
            // The content field is passed as the page address.
            intent.putExtra("url", returnCode.getData().getContent());
            // The set-password screen is not finished, so Back from the agreement returns to it.
            activity.startActivity(intent);

          } else {
            Message msgMessage = new Message();
            // A 200 reply without content shows the server's error text, which is "null" when the
            // reply has none.
            msgMessage.obj = "" + returnCode.getError();
            msgMessage.what = 1;
            activity.handler.sendMessage(msgMessage);
          }
        } else {
          Message msgMessage = new Message();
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

  }

  @Override
  public Object processOriginData(JsonData originData) {
    return originData;
  }

}
