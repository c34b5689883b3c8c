/*
 * Switches the sort activity's tabHost when its radio buttons are checked: trends_week selects tab
 * 0, trends_recommend selects tab 1, and any other id leaves the tab unchanged.
 */
package com.obsanix.lookme.components.fragmentactivity;

import android.widget.RadioGroup;

import com.obsanix.lookme.R;

class SearchSortTabListener implements RadioGroup.OnCheckedChangeListener {

    final LMSearchSortOnLineFragmentActivity activity;

    SearchSortTabListener(LMSearchSortOnLineFragmentActivity activity) {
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
