/*
 * Captures ReturnCode<LMUserUserPossesionBean> through TypeToken subclassing, so getType() gives
 * Gson the parameterized type needed to build the coin bean.
 */
package com.obsanix.lookme.components.activity.home;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMUserUserPossesionBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class LiveCoinTypeToken extends TypeToken<ReturnCode<LMUserUserPossesionBean>> {
    final LiveCoinCallback parentCallback;
    LiveCoinTypeToken(LiveCoinCallback callback) {
        parentCallback = callback;
    }
}
