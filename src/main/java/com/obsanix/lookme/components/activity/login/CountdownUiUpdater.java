/*
 * One second of the verification-code countdown, run on the UI thread. Each run lowers the
 * activity's countdown and shows it on the code button. When the count drops below 1, it restores
 * the button, resets the count and stops and drops the timer.
 */
package com.obsanix.lookme.components.activity.login;

import com.obsanix.lookme.R;

class CountdownUiUpdater implements Runnable {
    final CountdownTask owner;

    CountdownUiUpdater(CountdownTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Requests stay blocked on every tick; only the reset branch below allows them again.
        this.owner.owner.activity.canRequestCode = false;
        LMRegisterOrForgetPasswordActivity target = this.owner.owner.activity;
        // Example: with countdown at 60, the first tick runs at once (delay 0) and shows 59s; the
        // 60th tick reaches 0 and triggers the reset.
        target.countdown = (-1 + target.countdown);
        this.owner.owner.activity.getCodeTv.setText(this.owner.owner.activity.countdown + "s");
        // countdown finished: reset the button and stop the timer
        if (this.owner.owner.activity.countdown < 1) {
            this.owner.owner.activity.canRequestCode = true;
            // Restoring 60 makes the next countdown again last 60 ticks.
            this.owner.owner.activity.countdown = 60;
            this.owner.owner.activity.getCodeTv.setBackgroundResource(R.drawable.login_register_bg);
            this.owner.owner.activity.getCodeTv.setText("验证");
            this.owner.owner.activity.timer.cancel();
            // Nulling the field lets VerifyCodeCallback create a fresh Timer, since a cancelled
            // Timer cannot schedule again.
            this.owner.owner.activity.timer = null;
        }
    }
}
