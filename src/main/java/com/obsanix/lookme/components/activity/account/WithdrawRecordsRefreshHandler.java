/*
 * Drives pull-to-refresh for the records list. A pull is allowed only while recordsListView can be
 * pulled down. A refresh resets pageNumber to 1 and sets loadingMore, so WithdrawRecordsHandler
 * clears the old rows before adding page 1.
 */
package com.obsanix.lookme.components.activity.account;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class WithdrawRecordsRefreshHandler implements PtrHandler {

    final LMUserWithdrawRecordsActivity activity;

    WithdrawRecordsRefreshHandler(LMUserWithdrawRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePullDown(frame, activity.recordsListView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.pageNumber = 1;
        activity.loadingMore = true;
        activity.loadRecords();
    }
}
