/*
 * Connects the pull-to-refresh frame to the fans activity. A pull is allowed only when
 * fansListView can be pulled down, that is when it is scrolled to its top.
 */
package com.obsanix.lookme.components.activity.user;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class FansPtrRefreshListener implements PtrHandler {
    FansPtrRefreshListener(LMUserFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, this.activity.fansListView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resetting to page 1 with isLoading true makes the message handler clear the list before
        // adding the reply.
        this.activity.page = 1;
        this.activity.isLoading = true;
        this.activity.loadFans();
    }

    final LMUserFansActivity activity;
}
