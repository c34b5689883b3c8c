/*
 * Gson type token that lets ReturnCode's generic data field be read as LMLoginUserBean for the
 * registration reply.
 */
package com.obsanix.lookme.components.activity.login;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMLoginUserBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class RegisterUserTypeToken extends TypeToken<ReturnCode<LMLoginUserBean>> {
    final RegisterCallback owner;

    RegisterUserTypeToken(RegisterCallback owner) {
        this.owner = owner;
    }
}
