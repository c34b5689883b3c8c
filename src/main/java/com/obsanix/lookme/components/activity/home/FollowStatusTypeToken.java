/*
 * Captures ReturnCode<LMUserFollowStatusBean> as a runtime type so FollowStatusCallback can hand
 * it to Gson.fromJson; the TypeToken subclass keeps the type arguments.
 */
package com.obsanix.lookme.components.activity.home;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMUserFollowStatusBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class FollowStatusTypeToken extends TypeToken<ReturnCode<LMUserFollowStatusBean>>{

    final FollowStatusCallback owner;

    FollowStatusTypeToken(FollowStatusCallback owner){
        this.owner = owner;
    }
}
