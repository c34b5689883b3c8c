/*
 * Click listener that closes the LMPushMessageActivity it was built with by calling finish,
 * whichever view it is attached to.
 */
package com.obsanix.lookme.components.activity.message;

import android.view.View;

/**
 * <pre>
 * 文件描述 	: 关闭监听
 * </pre>
 */
class PushMessageCloseListener implements View.OnClickListener {

    final LMPushMessageActivity activity;

    PushMessageCloseListener(LMPushMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
