/*
 * Lets the recommended-users list be pulled down to refresh. On refresh it requests the
 * popular-users list, and the shared request callback passes the result to the fragment's handler.
 */
package com.obsanix.lookme.components.fragment;

import android.view.View;

import api.LookMeApi;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class RecommendUserRefreshHandler implements PtrHandler {

    final LMTRecommendUserFragment owner;

    RecommendUserRefreshHandler(LMTRecommendUserFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View data, View header) {
        // Pull-down is allowed only when owner.listView can be pulled down. The check uses that
        // list instead of the content view the frame passes in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, owner.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        LookMeApi.getPopularUsers(owner.requestCallback, owner.token);
    }
}
