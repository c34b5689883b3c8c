/*
 * Captures ReturnCode<LMUserUserPossesionBean> as a runtime Type, so Gson builds the data field as
 * that bean and not as a generic map.
 */
package com.obsanix.lookme.components.activity.showlive;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMUserUserPossesionBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class CoinBalanceTypeToken extends TypeToken<ReturnCode<LMUserUserPossesionBean>> {
    final CoinBalanceCallback callback;

    CoinBalanceTypeToken(CoinBalanceCallback coinBalanceCallback) {
        this.callback = coinBalanceCallback;
    }
}
