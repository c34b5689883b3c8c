/*
 * Applies the messages posted to LMUserAccountActivity's handler. Code 1 shows the retry view, 2
 * stores the account bean and calls updateView, and 3 calls loadData again. The showLoading flag
 * limits view swapping to the first load.
 */
package com.obsanix.lookme.components.activity.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obsanix.lookme.model.bean.LMUserUserPossesionBean;

class UserAccountHandler extends Handler {
    final LMUserAccountActivity activity;

    UserAccountHandler(LMUserAccountActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // A failure replaces the content with the retry view only while showLoading is
                // set; later failures change nothing.
                if (this.activity.showLoading) {
                    this.activity.scrollView.setVisibility(View.GONE);
                    this.activity.loadingView.setVisibility(View.VISIBLE);
                    this.activity.progressBar.setVisibility(View.GONE);
                    this.activity.tryNetView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 2:
                if (this.activity.showLoading) {
                    this.activity.scrollView.setVisibility(View.VISIBLE);
                    this.activity.loadingView.setVisibility(View.GONE);
                    this.activity.progressBar.setVisibility(View.GONE);
                    this.activity.tryNetView.setVisibility(View.GONE);
                }
                // Cleared on the first success, so later refreshes update the data without
                // toggling visibility.
                this.activity.showLoading = false;
                this.activity.userPossession = (LMUserUserPossesionBean) message.obj;
                this.activity.updateView();
                return;
            case 3:
                this.activity.loadData();
                return;
            default:
                return;
        }
    }
}
