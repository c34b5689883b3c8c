/*
 * Shows a toast for each message posted to it: what 1 displays message.obj as text on the held
 * activity, and every other code is ignored.
 */
package com.obsanix.lookme.components.activity.login;

import android.os.Handler;
import android.os.Message;

import com.obsanix.lookme.utils.ToastUtils;

class ConfirmPasswordHandler extends Handler {
    final LMConfirmPasswordActivity activity;

    ConfirmPasswordHandler(LMConfirmPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // Concatenating with "" means a null obj is shown as the text "null" rather than
                // throwing.
                ToastUtils.show(activity, "" + message.obj);
                break;

            default:
                break;
        }
    }
}
