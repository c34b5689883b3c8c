/*
 * Captures the raw ReturnCode type for WithdrawCallback, so the data stays untyped and only the
 * code and error are read.
 */
package com.obsanix.lookme.components.activity.account;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.ReturnCode;

class WithdrawResultTypeToken extends TypeToken<ReturnCode> {
    final WithdrawCallback callback;

    WithdrawResultTypeToken(WithdrawCallback withdrawCallback) {
        this.callback = withdrawCallback;
    }
}
