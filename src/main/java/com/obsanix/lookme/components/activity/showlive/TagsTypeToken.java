/*
 * Captures ReturnCode<ArrayList<LMTagsBean.Tags>> as a runtime Type for Gson, which erased
 * generics cannot supply; outer only keeps the creating callback.
 */
package com.obsanix.lookme.components.activity.showlive;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMTagsBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.util.ArrayList;

class TagsTypeToken extends TypeToken<ReturnCode<ArrayList<LMTagsBean.Tags>>> {
    final TagsRequestCallback outer;

    TagsTypeToken(TagsRequestCallback callback) {
        outer = callback;
    }
}
