/*
 * Connects the pull-to-refresh frame to the follow activity. A pull is allowed only when
 * followListView can be pulled down, meaning it is at its top.
 */
package com.obsanix.lookme.components.activity.user;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class FollowPtrRefreshListener implements PtrHandler {
    FollowPtrRefreshListener(LMUserFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, this.activity.followListView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Page 1 together with isLoading true tells FollowMessageHandler to clear follows before
        // adding the reply.
        this.activity.page = 1;
        this.activity.isLoading = true;
        this.activity.loadFollows();
    }

    final LMUserFollowActivity activity;
}
