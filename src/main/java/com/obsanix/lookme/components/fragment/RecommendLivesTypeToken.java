/*
 * Gson type token for ReturnCode<LMLiveListBean>, used by RecommendLivesRequestCallback so that
 * getType() returns the full parameterized type when the response is parsed.
 */
package com.obsanix.lookme.components.fragment;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMLiveListBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class RecommendLivesTypeToken extends TypeToken<ReturnCode<LMLiveListBean>> {

    final RecommendLivesRequestCallback callback;

    RecommendLivesTypeToken(RecommendLivesRequestCallback recommendlivesrequestcallback) {
        callback = recommendlivesrequestcallback;
    }
}
