/*
 * Shows a toast for each message with code 1 from the bind-cellphone callbacks and ignores every
 * other code.
 */
package com.obsanix.lookme.components.activity.login;

import android.os.Handler;
import android.os.Message;

import com.obsanix.lookme.utils.ToastUtils;

class BindCellphoneHandler extends Handler {

  final LMUserSettingBindCellphoneActivity activity;

  BindCellphoneHandler(LMUserSettingBindCellphoneActivity a) {
    this.activity = a;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        // Joining with the empty string turns a null obj into the text "null" rather than
        // throwing.
        ToastUtils.show(activity, "" + msg.obj);
        break;
      default:
        break;
    }
  }
}
