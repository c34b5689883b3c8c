/*
 * Captures ReturnCode<LMLiveListBean> as a Gson TypeToken subclass, so getType() returns the full
 * parameterized type for deserialization, which a plain class literal cannot carry.
 */
package com.obsanix.lookme.components.fragment;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMLiveListBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class LiveListTypeToken extends TypeToken<ReturnCode<LMLiveListBean>> {

    final SearchListRequestCallback callback;

    LiveListTypeToken(SearchListRequestCallback searchlistrequestcallback) {
        callback = searchlistrequestcallback;
    }
}
