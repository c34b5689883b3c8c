/*
 * Gson type token for ReturnCode<LMWitdrawRecordBean>; WithdrawRecordsCallback uses it to keep the
 * generic data type when it parses the response.
 */
package com.obsanix.lookme.components.activity.account;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMWitdrawRecordBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class WithdrawRecordsTypeToken extends TypeToken<ReturnCode<LMWitdrawRecordBean>> {

    final WithdrawRecordsCallback callback;

    WithdrawRecordsTypeToken(WithdrawRecordsCallback callback) {
        this.callback = callback;
    }
}
