/*
 * Lets the weekly-trends list be pulled down to refresh. On refresh it requests the hot-week users
 * list, and the shared request callback passes the result to the fragment's handler.
 */
package com.obsanix.lookme.components.fragment;

import android.view.View;

import api.LookMeApi;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class TrendsRefreshHandler implements PtrHandler {

    final LMTrendsOfWeekFragment owner;

    TrendsRefreshHandler(LMTrendsOfWeekFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View data, View header) {
        // The pull check uses owner.listView instead of the content view the frame passes in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, owner.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        LookMeApi.getHotWeekUsers(owner.requestCallback, owner.token);
    }
}
