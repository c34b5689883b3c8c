/*
 * Handler for the register and forgot-password screen: a message with what 1 shows its obj as a
 * short toast, and any other code is ignored.
 */
package com.obsanix.lookme.components.activity.login;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class RegisterHandler extends Handler {
    final LMRegisterOrForgetPasswordActivity activity;

    RegisterHandler(LMRegisterOrForgetPasswordActivity activity) {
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
        Toast.makeText(this.activity, "" + message.obj, Toast.LENGTH_SHORT).show();
    }
}
