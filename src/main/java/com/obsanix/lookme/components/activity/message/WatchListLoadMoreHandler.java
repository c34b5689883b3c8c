/*
 * Load-more for the watch list. It requests activity.page with the watch list's arguments;
 * WatchListHandler has already moved page one past the last page it loaded.
 */
package com.obsanix.lookme.components.activity.message;

import api.LookMeApi;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class WatchListLoadMoreHandler implements LoadMoreHandler {
	
	final LMMessageWatchListActivity activity;
	
	WatchListLoadMoreHandler(LMMessageWatchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(LoadMoreContainer frame) {
        LookMeApi.getMessages(activity.listCallback, activity.token, 2, null, activity.page, 10);
    }

}
