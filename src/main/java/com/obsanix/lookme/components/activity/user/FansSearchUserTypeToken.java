/*
 * Extends TypeToken so that ReturnCode<LMSearchUserByKeyBean> stays available as a runtime type
 * for Gson; owner holds the UserSearchCallback that creates it.
 */
package com.obsanix.lookme.components.activity.user;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMSearchUserByKeyBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class FansSearchUserTypeToken extends TypeToken<ReturnCode<LMSearchUserByKeyBean>>  {
    FansSearchUserTypeToken(UserSearchCallback callback) {
        this.owner = callback;
    }

    final UserSearchCallback owner;
}
