package com.obsanix.lookme.components.fragmentactivity;

import android.view.View;

import api.LookMeApi;

class SearchClickListener implements View.OnClickListener {
    final LMSearchTwoLevelFragmentActivity activity;

    SearchClickListener(LMSearchTwoLevelFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.showSearchResult();
        // Requests page 1 with an empty keyword, which load-more and pull-down then reuse.
        // activity.pageIndex is not reset here, and the handler reads that field to decide
        // between replacing and appending.
        activity.searchKeyword = "";
        LookMeApi.searchUsers(activity.requestCallback, activity.searchKeyword, null, 1, activity.token);
    }
}
