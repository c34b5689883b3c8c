/*
 * Subclasses TypeToken to keep ReturnCode<LMUserFollowStatusBean> available at runtime, so Gson
 * can parse the follow-status reply; owner holds the creating callback.
 */
package com.obsanix.lookme.components.activity.user;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMUserFollowStatusBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class FollowUserStatusTypeToken extends TypeToken<ReturnCode<LMUserFollowStatusBean>>  {
    FollowUserStatusTypeToken(FollowUserStatusCallback callback) {
        this.owner = callback;
    }

    final FollowUserStatusCallback owner;
}
