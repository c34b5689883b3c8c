/*
 * Pull-to-refresh handler for the tag video list. A pull is allowed only when the activity's list
 * view is at its top. Starting one resets page to 1 and sets refreshing before the request, so
 * SearchVideosHandler replaces the list with the reply instead of appending to it.
 */
package com.obsanix.lookme.components.activity.discover;

import android.view.View;

import api.LookMeApi;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class SearchVideosPtrHandler implements PtrHandler {

    final LMSearchVideosByTagActivity activity;

    SearchVideosPtrHandler(LMSearchVideosByTagActivity act) {
        this.activity = act;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.page = 1;
        activity.refreshing = true;
        LookMeApi.getTagLives(activity.requestCallback, activity.tagId,
                activity.page, activity.token);
    }
}
