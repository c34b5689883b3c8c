/*
 * Hands each result of the two a callbacks to the fill-info activity's handler as a message, so
 * the follow-up work runs on that handler's thread.
 */
package com.obsanix.lookme.components.activity.login;

import android.os.Message;

import com.upyun.block.api.utils.h_2;

class AvatarUploadCallback implements h_2 {

  final LMFillUserInfoActivity activity;

  AvatarUploadCallback(LMFillUserInfoActivity a) {
    this.activity = a;
  }

  @Override
  public void a(String imageInfo) {
    Message msg = new Message();
    msg.what = 2;
    msg.obj = imageInfo;
    activity.handler.sendMessage(msg);
  }

  @Override
  public void a() {
    Message msg = new Message();
    msg.what = 5;
    msg.obj = "";
    activity.handler.sendMessage(msg);
  }
}
