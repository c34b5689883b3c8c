/*
 * Gson type token that lets ReturnCode's data field be read as a String for the password-reset
 * reply.
 */
package com.obsanix.lookme.components.activity.login;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.ReturnCode;

class StringReturnCodeTypeToken extends TypeToken<ReturnCode<String>> {
    final ResetPasswordCallback owner;

    StringReturnCodeTypeToken(ResetPasswordCallback owner) {
        this.owner = owner;
    }
}
