/*
 * Switches the two-level search activity's tabHost on its radio group: trends_week shows tab 0,
 * trends_recommend shows tab 1, and other ids do nothing. The mapping matches
 * SearchSortTabListener but targets a different activity type.
 */
package com.obsanix.lookme.components.fragmentactivity;

import android.widget.RadioGroup;

import com.obsanix.lookme.R;

class SearchTwoLevelTabListener implements RadioGroup.OnCheckedChangeListener {

    final LMSearchTwoLevelFragmentActivity activity;

    SearchTwoLevelTabListener(LMSearchTwoLevelFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.trends_week:
                activity.tabHost.setCurrentTab(0);
                break;

            case R.id.trends_recommend:
                activity.tabHost.setCurrentTab(1);
                break;

            default:
                break;
        }
    }
}
