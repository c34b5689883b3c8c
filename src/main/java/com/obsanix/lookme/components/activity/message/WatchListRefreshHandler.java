/*
 * Pull-to-refresh for the watch list: it decides when a pull may start and re-requests the first
 * page.
 */
package com.obsanix.lookme.components.activity.message;

import android.view.View;

import api.LookMeApi;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

class WatchListRefreshHandler implements PtrHandler {
	
	final LMMessageWatchListActivity activity;
	
	WatchListRefreshHandler(LMMessageWatchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks activity.refreshLayout and listView rather than the frame and content passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(activity.refreshLayout, activity.listView, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
        // refreshing and page are set before the request so WatchListHandler takes its replace
        // branch for this page-1 result.
        activity.refreshing = true;
        activity.page = 1;
        LookMeApi.getMessages(activity.listCallback, activity.token, 2, null, 1, 10);
	}

}
