/*
 * Timer task fired once a second during the code countdown; it posts each step to the UI thread,
 * because Timer runs on its own thread and views must change there.
 */
package com.obsanix.lookme.components.activity.login;

import java.util.TimerTask;

// 验证码倒计时
class VerifyCodeCountdownTask extends TimerTask {

  final SendVerifyCodeCallback outer;

  VerifyCodeCountdownTask(SendVerifyCodeCallback a) {
    this.outer = a;
  }

  @Override
  public void run() {
    outer.activity.runOnUiThread(new VerifyCodeCountdownTick(this));
  }
}
