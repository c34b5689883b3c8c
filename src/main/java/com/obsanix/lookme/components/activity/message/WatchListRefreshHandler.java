package com.obsanix.lookme.components.activity.message;

import android.view.View;

import api.LookMeApi;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.c_2;
import in.srain.cube.views.ptr.f_2;

class WatchListRefreshHandler implements f_2 {
	
	final LMMessageWatchListActivity activity;
	
	WatchListRefreshHandler(LMMessageWatchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean a(PtrFrameLayout frame, View content, View header) {
        // Passes the activity's layout and list view rather than the given frame and content.
        return c_2.b(activity.refreshLayout, activity.listView, header);
	}

	@Override
	public void a(PtrFrameLayout frame) {
        // Set before the request so the reply replaces the list as a fresh first page.
        activity.refreshing = true;
        activity.page = 1;
        LookMeApi.getMessages(activity.listCallback, activity.token, 2, null, 1, 10);
	}

}
