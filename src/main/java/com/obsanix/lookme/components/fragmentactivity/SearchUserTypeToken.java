/*
 * Subclasses Gson's TypeToken so its type argument, ReturnCode<LMSearchUserByKeyBean>, survives
 * erasure; SearchUserCallback builds one per reply and passes itself in.
 */
package com.obsanix.lookme.components.fragmentactivity;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMSearchUserByKeyBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class SearchUserTypeToken extends TypeToken<ReturnCode<LMSearchUserByKeyBean>> {
    final SearchUserCallback activity;

    SearchUserTypeToken(SearchUserCallback activity) {
        this.activity = activity;
    }
}
