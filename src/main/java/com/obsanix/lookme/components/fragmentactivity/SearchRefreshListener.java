/*
 * Handles pull-to-refresh on the search results by restarting the current keyword's search at page
 * 1, and lets a pull start only when the result list can be pulled down.
 */
package com.obsanix.lookme.components.fragmentactivity;

import android.view.View;

import api.LookMeApi;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class SearchRefreshListener implements PtrHandler {
    final LMSearchTwoLevelFragmentActivity activity;
    SearchRefreshListener(LMSearchTwoLevelFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // loadingMore marks this page-1 request as a refresh, so SearchResultHandler clears the
        // old list and replaces it rather than just assigning it.
        activity.loadingMore = true;
        activity.pageIndex = 1;
        LookMeApi.searchUsers(activity.requestCallback, activity.searchKeyword, null, activity.pageIndex, activity.token);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Tests resultListView rather than the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.resultListView, header);
    }
}
