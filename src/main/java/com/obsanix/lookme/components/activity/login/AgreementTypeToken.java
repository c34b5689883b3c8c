/*
 * Gson type token that lets ReturnCode's generic data field be read as LMShareAppBean for the
 * agreement reply.
 */
package com.obsanix.lookme.components.activity.login;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMShareAppBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class AgreementTypeToken extends TypeToken<ReturnCode<LMShareAppBean>> {
    final AgreementCallback owner;

    AgreementTypeToken(AgreementCallback owner) {
        this.owner = owner;
    }
}
