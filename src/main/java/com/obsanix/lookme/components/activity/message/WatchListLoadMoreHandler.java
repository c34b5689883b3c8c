package com.obsanix.lookme.components.activity.message;

import api.LookMeApi;

import in.srain.cube.views.loadmore.a_2;
import in.srain.cube.views.loadmore.d_2;

class WatchListLoadMoreHandler implements d_2 {
	
	final LMMessageWatchListActivity activity;
	
	WatchListLoadMoreHandler(LMMessageWatchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(a_2 frame) {
        // Requests activity.page, which the handler has already moved past the last loaded page.
        LookMeApi.getMessages(activity.listCallback, activity.token, 2, null, activity.page, 10);
    }

}
