/*
 * Supplies Gson with the ReturnCode<LMLoginUserBean> type for SocialLoginCallback; the stored
 * owner is not read here.
 */
package com.obsanix.lookme.components.activity.login;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMLoginUserBean;
import com.obsanix.lookme.model.bean.ReturnCode;

/**
 * Subclassing keeps the full ReturnCode<LMLoginUserBean> type available to Gson at runtime.
 */
class SocialLoginUserTypeToken extends TypeToken<ReturnCode<LMLoginUserBean>> {
    final SocialLoginCallback owner;

    SocialLoginUserTypeToken(SocialLoginCallback owner) {
        this.owner = owner;
    }
}
