/*
 * Subclass of Gson's TypeToken that captures ReturnCode<LMDiaomendsBasicBean>, so
 * DiamondsPackageCallback can get the full generic Type when parsing package responses.
 */
package com.obsanix.lookme.components.activity.account;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMDiaomendsBasicBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class DiamondsBasicTypeToken extends TypeToken<ReturnCode<LMDiaomendsBasicBean>> {
    final DiamondsPackageCallback callback;

    DiamondsBasicTypeToken(DiamondsPackageCallback diamondsPackageCallback) {
        this.callback = diamondsPackageCallback;
    }
}
