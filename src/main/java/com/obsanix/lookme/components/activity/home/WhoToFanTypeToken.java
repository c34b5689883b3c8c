/*
 * Subclassing TypeToken keeps the generic type ReturnCode<LMWhoToFanDataBean> at runtime. getType
 * hands it to Gson to parse the user-list response.
 */
package com.obsanix.lookme.components.activity.home;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMWhoToFanDataBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class WhoToFanTypeToken extends TypeToken<ReturnCode<LMWhoToFanDataBean>> {
	final WhoToFanRequestCallback callback;

	WhoToFanTypeToken(WhoToFanRequestCallback whoToFanRequestCallback) {
		callback = whoToFanRequestCallback;
	}
}
