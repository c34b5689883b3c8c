/*
 * Pull-to-refresh handler for the hot-tag screen. A pull starts only when the activity's list view
 * is scrolled to its top, and each refresh fetches the whole tag list again through the activity's
 * shared request callback.
 */
package com.obsanix.lookme.components.activity.discover;

import android.view.View;

import api.LookMeApi;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class HotTopicPtrHandler implements PtrHandler {

    final LMHotToplicListActivity activity;

    HotTopicPtrHandler(LMHotToplicListActivity act) {
        activity = act;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame,activity.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        LookMeApi.getTags(activity.requestCallback, activity.token);
    }
}
