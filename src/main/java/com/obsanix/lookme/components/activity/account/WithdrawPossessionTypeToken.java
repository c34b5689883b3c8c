/*
 * Subclass of Gson's TypeToken that captures ReturnCode<LMUserUserPossesionBean>, so
 * UserPossessionCallback can get the full generic Type when parsing balance responses.
 */
package com.obsanix.lookme.components.activity.account;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMUserUserPossesionBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class WithdrawPossessionTypeToken extends TypeToken<ReturnCode<LMUserUserPossesionBean>> {
    final UserPossessionCallback callback;

    WithdrawPossessionTypeToken(UserPossessionCallback userPossessionCallback) {
        this.callback = userPossessionCallback;
    }
}
