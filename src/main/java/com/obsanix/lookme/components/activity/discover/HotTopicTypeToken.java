/*
 * Gson type token whose getType() yields ReturnCode<List<LMSearchHotTagBean>>, read from this
 * subclass's generic superclass, so that HotTopicRequestCallback can parse the tag reply.
 */
package com.obsanix.lookme.components.activity.discover;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMSearchHotTagBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.util.List;

class HotTopicTypeToken extends
        TypeToken<ReturnCode<List<LMSearchHotTagBean>>> {
    final HotTopicRequestCallback callback;

    HotTopicTypeToken(HotTopicRequestCallback callback){
        super();
        this.callback = callback;
    }
}
