/*
 * TypeToken subclass that captures ReturnCode so Gson can read delete responses into it.
 */
package com.obsanix.lookme.components.activity.message;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.ReturnCode;

class SystemNotificationDeleteTypeToken extends TypeToken<ReturnCode> {
	
	final SystemNotificationDeleteCallback parent;
	
	SystemNotificationDeleteTypeToken(SystemNotificationDeleteCallback parent) {
		this.parent = parent;
	}

}
