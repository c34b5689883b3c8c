/*
 * Load-more for the system notification list. It requests activity.page with the same arguments as
 * the initial load, and the handler advances page after each success, so repeated calls walk
 * forward page by page.
 */
package com.obsanix.lookme.components.activity.message;

import api.LookMeApi;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class SystemNotificationLoadMoreHandler implements LoadMoreHandler {
	
	final LMMessageSystemNotificationActivity activity;
	
	SystemNotificationLoadMoreHandler(LMMessageSystemNotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(LoadMoreContainer frame) {
        LookMeApi.getMessages(activity.listCallback, activity.token, 4, null, activity.page, 10);
	}

}
