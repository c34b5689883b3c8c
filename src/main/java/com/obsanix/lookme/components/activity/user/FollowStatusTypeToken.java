/*
 * Subclasses Gson's TypeToken so getType() keeps the generic type
 * ReturnCode<LMUserFollowStatusBean>, which FollowUserCallback passes to Gson.fromJson.
 */
package com.obsanix.lookme.components.activity.user;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMUserFollowStatusBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class FollowStatusTypeToken extends
        TypeToken<ReturnCode<LMUserFollowStatusBean>> {
    final FollowUserCallback outer;

    FollowStatusTypeToken(FollowUserCallback callback) {
        outer = callback;
    }
}
