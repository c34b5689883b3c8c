/*
 * Shows the String carried by each what 1 message as a toast through ToastUtils; any other what is
 * ignored.
 */
package com.obsanix.lookme.components.activity.setting;

import android.os.Handler;
import android.os.Message;

import com.obsanix.lookme.utils.ToastUtils;

/**
 * <pre>
 * 文件描述 	: 反馈
 * </pre>
 */
class FeedbackHandler extends Handler {

    final LMUserFeedbackActivity activity;

    FeedbackHandler(LMUserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The cast requires obj to be a String; FeedbackCallback always posts string
                // literals here.
                String message = (String) msg.obj;
                ToastUtils.show(activity, message);
                break;
        }
    }
}
