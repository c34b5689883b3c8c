/*
 * Subclasses Gson's TypeToken so getType() keeps ReturnCode<LMUserInfoBean>, which
 * UpdateUserInfoCallback uses to parse the update reply.
 */
package com.obsanix.lookme.components.activity.user;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMUserInfoBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class UserInfoTypeToken extends
        TypeToken<ReturnCode<LMUserInfoBean>> {
    final UpdateUserInfoCallback outer;

    UserInfoTypeToken(UpdateUserInfoCallback callback) {
        outer = callback;
    }
}
