/*
 * Acts as the pull-to-refresh hook for LMUserAllLivesActivity: a refresh is allowed only when
 * livesListView cannot scroll further up, and starting one resets page to 1.
 */
package com.obsanix.lookme.components.activity.user;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class LivesRefreshHandler implements PtrHandler {
    final LMUserAllLivesActivity activity;

    LivesRefreshHandler(LMUserAllLivesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, activity.livesListView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Setting isLoading before loadLives makes LivesHandler clear the old list when this reply
        // arrives.
        activity.page=1;
        activity.isLoading=true;
        activity.loadLives();
    }
}
