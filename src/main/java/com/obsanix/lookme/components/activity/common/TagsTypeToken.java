/*
 * Gson type token for a ReturnCode wrapping an ArrayList of tags. It lets TagsLoadCallback parse
 * the tag list with its generic type intact.
 */
package com.obsanix.lookme.components.activity.common;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMTagsBean.Tags;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.util.ArrayList;

class TagsTypeToken extends TypeToken<ReturnCode<ArrayList<Tags>>> {

	final TagsLoadCallback callback;

	TagsTypeToken(TagsLoadCallback callback) {
		this.callback = callback;
	}
}
