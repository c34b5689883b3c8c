/*
 * Extending TypeToken keeps ReturnCode<LMSearchUserByKeyBean> readable at runtime for Gson; owner
 * holds the FollowSearchUserCallback that builds it.
 */
package com.obsanix.lookme.components.activity.user;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMSearchUserByKeyBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class FollowSearchUserTypeToken extends TypeToken<ReturnCode<LMSearchUserByKeyBean>>  {
    FollowSearchUserTypeToken(FollowSearchUserCallback callback) {
        this.owner = callback;
    }

    final FollowSearchUserCallback owner;
}
