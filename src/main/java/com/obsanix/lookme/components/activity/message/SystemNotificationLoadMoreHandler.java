package com.obsanix.lookme.components.activity.message;

import api.LookMeApi;

import in.srain.cube.views.loadmore.a_2;
import in.srain.cube.views.loadmore.d_2;

class SystemNotificationLoadMoreHandler implements d_2 {
	
	final LMMessageSystemNotificationActivity activity;
	
	SystemNotificationLoadMoreHandler(LMMessageSystemNotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(a_2 frame) {
        // activity.page already points past the last loaded page, for example 2 after the first
        // load.
        LookMeApi.getMessages(activity.listCallback, activity.token, 4, null, activity.page, 10);
	}

}
