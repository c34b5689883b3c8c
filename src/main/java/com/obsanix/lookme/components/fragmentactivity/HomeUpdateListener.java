/*
 * Implements the update library's update-result callback for the home activity; onUpdateReturned
 * returns at once for every status code and ignores the UpdateResponse, so a check result causes
 * no action here.
 */
package com.obsanix.lookme.components.fragmentactivity;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class HomeUpdateListener implements UmengUpdateListener {
    final LMHomeBottomBarFragmentActivity activity;

    HomeUpdateListener(LMHomeBottomBarFragmentActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onUpdateReturned(int i, UpdateResponse updateresponse) {
        // No update status is handled.
        switch (i) {
            default:
                return;
        }
    }
}
