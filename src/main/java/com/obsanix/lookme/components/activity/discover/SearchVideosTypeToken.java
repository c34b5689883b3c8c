/*
 * Gson type token whose getType() yields ReturnCode<List<LMSearRecommentLiveBean>>, read from this
 * subclass's generic superclass, so that SearchVideosRequestCallback can parse the replies.
 */
package com.obsanix.lookme.components.activity.discover;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMSearRecommentLiveBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.util.List;

class SearchVideosTypeToken extends
        TypeToken<ReturnCode<List<LMSearRecommentLiveBean>>> {
    final SearchVideosRequestCallback callback;

    SearchVideosTypeToken(SearchVideosRequestCallback callback){
        super();
        this.callback = callback;
    }
}
