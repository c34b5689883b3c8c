/*
 * Subclasses Gson's TypeToken so that getType() returns the full generic type
 * ReturnCode<ArrayList<LMSearchUserItemBean>>, which the recommended-users callback passes to
 * fromJson.
 */
package com.obsanix.lookme.components.fragment;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMSearchUserItemBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.util.ArrayList;

class RecommendUserTypeToken extends TypeToken<ReturnCode<ArrayList<LMSearchUserItemBean>>> {

    final RecommendUserRequestCallback owner;

    RecommendUserTypeToken(RecommendUserRequestCallback owner) {
        this.owner = owner;
    }
}
