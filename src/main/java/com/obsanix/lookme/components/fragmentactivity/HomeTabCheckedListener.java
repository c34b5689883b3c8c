/*
 * Reacts to selection changes in the home bottom bar. The four content buttons switch the
 * activity's tabHost to index 0 to 3 and store that index in currentIndex. The show button opens
 * LMShowLiveActivity and then restores the button matching the stored index. currentIndex is the
 * state shared by the two paths, so every content case must set it for the show case to restore
 * the right button.
 */
package com.obsanix.lookme.components.fragmentactivity;

import android.content.Intent;
import android.widget.RadioGroup;

import com.obsanix.lookme.R;
import com.obsanix.lookme.components.activity.showlive.LMShowLiveActivity;

class HomeTabCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final LMHomeBottomBarFragmentActivity activity;

    HomeTabCheckedListener(LMHomeBottomBarFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.home_home:
                activity.tabHost.setCurrentTab(0);
                activity.menuGroup.check(R.id.home_home);
                // Example: picking search sets currentIndex to 1, so a later tap on show re-checks
                // searchButton.
                activity.currentIndex = 0;
                break;

            case R.id.home_search:
                activity.currentIndex = 1;
                activity.menuGroup.check(R.id.home_search);
                activity.tabHost.setCurrentTab(1);
                break;

            case R.id.home_message:
                activity.currentIndex = 2;
                activity.menuGroup.check(R.id.home_message);
                activity.tabHost.setCurrentTab(2);
                break;

            case R.id.home_user:
                activity.currentIndex = 3;
                activity.menuGroup.check(R.id.home_user);
                activity.tabHost.setCurrentTab(3);
                break;

            case R.id.home_show:
                Intent intent = new Intent(activity, LMShowLiveActivity.class);
                activity.startActivity(intent);
                // Re-check the tab that was selected before opening the live screen.
                if (activity.currentIndex == 0) {
                  // Checking a button in the group makes the group fire this listener again with
                  // that button's id, which runs the matching tab case.
                  activity.homeButton.setChecked(true);
                } else if (activity.currentIndex == 1) {
                  activity.searchButton.setChecked(true);
                }else if (activity.currentIndex == 2) {
                  activity.messageButton.setChecked(true);
                }else if (activity.currentIndex == 3) {
                  activity.userButton.setChecked(true);
                }
                break;

            default:
                break;
        }
    }
}
