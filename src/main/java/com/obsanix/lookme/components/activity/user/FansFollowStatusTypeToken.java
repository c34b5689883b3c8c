/*
 * Subclassing TypeToken keeps the argument ReturnCode<LMUserFollowStatusBean> readable at runtime,
 * so getType hands Gson the parameterized type; owner holds the creating callback.
 */
package com.obsanix.lookme.components.activity.user;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMUserFollowStatusBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class FansFollowStatusTypeToken extends TypeToken<ReturnCode<LMUserFollowStatusBean>>  {
    FansFollowStatusTypeToken(FansFollowStatusCallback callback) {
        this.owner = callback;
    }

    final FansFollowStatusCallback owner;
}
