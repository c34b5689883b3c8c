/*
 * Pull-to-refresh for the system notification list: it decides when a pull may start and
 * re-requests the first page.
 */
package com.obsanix.lookme.components.activity.message;

import android.view.View;

import api.LookMeApi;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

class SystemNotificationRefreshHandler implements PtrHandler {
	
	final LMMessageSystemNotificationActivity activity;
	
	SystemNotificationRefreshHandler(LMMessageSystemNotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Refresh may start only when listView cannot scroll further up; it checks listView rather
		// than the content view passed in.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
        // Resetting page and setting refreshing makes the handler replace the list instead of
        // appending, and makes the next load-more start after page 1.
        activity.page = 1;
        activity.refreshing = true;
        LookMeApi.getMessages(activity.listCallback, activity.token, 4, null, 1, 10);
	}

}
