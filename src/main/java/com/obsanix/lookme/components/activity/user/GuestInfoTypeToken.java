/*
 * Extends TypeToken so that ReturnCode<LMTotalUserBean> stays readable at runtime for Gson; owner
 * holds the GuestInfoCallback that creates it.
 */
package com.obsanix.lookme.components.activity.user;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMTotalUserBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class GuestInfoTypeToken extends TypeToken<ReturnCode<LMTotalUserBean>> {
    GuestInfoTypeToken(GuestInfoCallback callback) {
        this.owner = callback;
    }

    final GuestInfoCallback owner;
}
