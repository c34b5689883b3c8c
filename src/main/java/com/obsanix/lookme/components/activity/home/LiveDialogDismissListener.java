package com.obsanix.lookme.components.activity.home;

import android.content.DialogInterface;
import android.view.View;

/**
 * When the gift dialog closes, this shows the comment list and other layout again and drops the
 * liveGiftDialog reference.
 */
class LiveDialogDismissListener implements DialogInterface.OnDismissListener {
    final LMLiveDetailsActivity activity;

    LiveDialogDismissListener(LMLiveDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.commentsListView.setVisibility(View.VISIBLE);
        activity.otherLayout.setVisibility(View.VISIBLE);
        activity.liveGiftDialog = null;
    }
}
