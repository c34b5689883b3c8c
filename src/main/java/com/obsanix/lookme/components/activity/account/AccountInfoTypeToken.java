/*
 * Subclass of Gson's TypeToken that captures ReturnCode<LMUserUserPossesionBean>, so
 * UserAccountCallback can get the full generic Type when parsing account responses.
 */
package com.obsanix.lookme.components.activity.account;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMUserUserPossesionBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class AccountInfoTypeToken extends TypeToken<ReturnCode<LMUserUserPossesionBean>> {
    final UserAccountCallback callback;

    AccountInfoTypeToken(UserAccountCallback userAccountCallback) {
        this.callback = userAccountCallback;
    }
}
