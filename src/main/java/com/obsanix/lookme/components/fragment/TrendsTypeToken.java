/*
 * Subclasses Gson's TypeToken so that getType() returns ReturnCode<List<LMSearchUserItemBean>> for
 * the trends callback's fromJson call.
 */
package com.obsanix.lookme.components.fragment;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMSearchUserItemBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.util.List;

class TrendsTypeToken extends TypeToken<ReturnCode<List<LMSearchUserItemBean>>> {

    final TrendsRequestCallback owner;

    TrendsTypeToken(TrendsRequestCallback owner) {
        this.owner = owner;
    }
}
