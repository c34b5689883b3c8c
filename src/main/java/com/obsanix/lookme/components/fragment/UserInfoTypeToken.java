/*
 * Subclasses Gson's TypeToken so that getType() returns ReturnCode<LMTotalUserBean> for the
 * profile callback's fromJson call.
 */
package com.obsanix.lookme.components.fragment;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMTotalUserBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class UserInfoTypeToken extends TypeToken<ReturnCode<LMTotalUserBean>> {

    final UserInfoRequestCallback owner;

    UserInfoTypeToken(UserInfoRequestCallback owner) {
        this.owner = owner;
    }
}
