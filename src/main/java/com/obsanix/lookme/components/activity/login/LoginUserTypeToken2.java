package com.obsanix.lookme.components.activity.login;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMLoginUserBean;
import com.obsanix.lookme.model.bean.ReturnCode;

/**
 * Subclassing keeps the full ReturnCode<LMLoginUserBean> type available to Gson at runtime.
 */
class LoginUserTypeToken2 extends TypeToken<ReturnCode<LMLoginUserBean>> {
    final LoginRequestCallback2 owner;

    LoginUserTypeToken2(LoginRequestCallback2 owner) {
        this.owner = owner;
    }
}
