/*
 * Implements the update library's dialog-button callback for the home activity; onClick returns at
 * once for every button index, so no choice in the update dialog triggers any action here.
 */
package com.obsanix.lookme.components.fragmentactivity;

import com.umeng.update.UmengDialogButtonListener;

class HomeUpdateDialogListener implements UmengDialogButtonListener {
    final LMHomeBottomBarFragmentActivity activity;

    HomeUpdateDialogListener(LMHomeBottomBarFragmentActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(int i) {
        // No dialog button is handled.
        switch (i) {
            default:
                return;
        }
    }
}
