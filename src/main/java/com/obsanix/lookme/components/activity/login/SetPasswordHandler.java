/*
 * Handler for the set-password screen: a message with what 1 is shown through ToastUtils, and any
 * other code is ignored.
 */
package com.obsanix.lookme.components.activity.login;

import android.os.Handler;
import android.os.Message;

import com.obsanix.lookme.utils.ToastUtils;

class SetPasswordHandler extends Handler {
    final LMSetPasswordActivity activity;

    SetPasswordHandler(LMSetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Case 1 has no body, so it leaves the switch and reaches the toast; every other value
        // returns early from default.
        switch (message.what) {
            default:
                return;
            case 1:
        }
        ToastUtils.show(this.activity, "" + message.obj);
    }
}
