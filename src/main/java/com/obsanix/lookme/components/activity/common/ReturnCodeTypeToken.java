/*
 * Gson type token for a plain ReturnCode, used by SaveLabelCallback to parse the save response.
 */
package com.obsanix.lookme.components.activity.common;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.ReturnCode;

class ReturnCodeTypeToken extends TypeToken<ReturnCode> {

	final SaveLabelCallback callback;

	ReturnCodeTypeToken(SaveLabelCallback callback) {
		this.callback = callback;
	}
}
