/*
 * Performs one countdown step on the UI thread. It blocks new code requests, decrements the
 * counter and shows the seconds left. When the count drops below 1 it re-enables requests, resets
 * to 60, restores the background and clears the text. It also cancels and drops the timer.
 */
package com.obsanix.lookme.components.activity.login;

import com.obsanix.lookme.R;

class VerifyCodeCountdownTick implements Runnable {

  final VerifyCodeCountdownTask outer;

  VerifyCodeCountdownTick(VerifyCodeCountdownTask a) {
    this.outer = a;
  }

  @Override
  public void run() {
    outer.outer.activity.canRequestCode = false;
    outer.outer.activity.countdown--;
    outer.outer.activity.getCodeTv.setText(outer.outer.activity.countdown + "");
    // From 1 the step shows 0 and then resets at once, so "0" is replaced by the empty text in the
    // same run.
    if (outer.outer.activity.countdown < 1) {
      outer.outer.activity.canRequestCode = true;
      outer.outer.activity.countdown = 60;
      outer.outer.activity.getCodeTv.setBackgroundResource(R.drawable.login_register_bg);
      outer.outer.activity.getCodeTv.setText("");
      // Cancelling and nulling the timer lets SendVerifyCodeCallback create a fresh Timer for the
      // next request.
      outer.outer.activity.timer.cancel();
      outer.outer.activity.timer = null;
    }
  }
}
