/*
 * TypeToken that captures the generic ReturnCode<LMMessageBean> type, which a class literal cannot
 * express, so Gson can fill the nested message list.
 */
package com.obsanix.lookme.components.activity.message;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMMessageBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class SystemNotificationListTypeToken extends TypeToken<ReturnCode<LMMessageBean>> {
	
	final SystemNotificationListCallback parent;
	
	SystemNotificationListTypeToken(SystemNotificationListCallback parent) {
		this.parent = parent;
	}

}
