/*
 * Performs one countdown tick on the UI thread for the withdraw screen, reaching the activity
 * through the task and the callback it was created from. Each tick blocks new code requests,
 * lowers countdownSeconds by one and shows the count followed by "s".
 */
package com.obsanix.lookme.components.activity.account;

import com.obsanix.lookme.R;

class VerifyCountdownRunnable implements Runnable {
    final VerifyCountdownTask task;

    VerifyCountdownRunnable(VerifyCountdownTask verifyCountdownTask) {
        this.task = verifyCountdownTask;
    }

    public void run() {
        this.task.callback.activity.canGetCode = false;
        // From a count of 60, the ticks show 59s through 1s; the tick that reaches 0 then puts the
        // button back to its idle text.
        this.task.callback.activity.countdownSeconds = this.task.callback.activity.countdownSeconds - 1;
        this.task.callback.activity.getCodeView.setText(this.task.callback.activity.countdownSeconds + "s");
        // countdown finished: restore the button and stop the timer
        if (this.task.callback.activity.countdownSeconds < 1) {
            this.task.callback.activity.canGetCode = true;
            this.task.callback.activity.countdownSeconds = 60;
            this.task.callback.activity.getCodeView.setBackgroundResource(R.drawable.lm_withdraw_verify_back);
            this.task.callback.activity.getCodeView.setText("验证");
            this.task.callback.activity.countdownTimer.cancel();
            this.task.callback.activity.countdownTimer = null;
        }
    }
}
