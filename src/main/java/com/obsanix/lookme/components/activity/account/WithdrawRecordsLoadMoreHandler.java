/*
 * Fetches the next page when the list's load-more container asks for one. It clears loadingMore
 * first, so WithdrawRecordsHandler appends the page instead of replacing the existing rows.
 */
package com.obsanix.lookme.components.activity.account;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class WithdrawRecordsLoadMoreHandler implements LoadMoreHandler {

    final LMUserWithdrawRecordsActivity activity;

    WithdrawRecordsLoadMoreHandler(LMUserWithdrawRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        activity.loadingMore = false;
        activity.loadRecords();
    }
}
