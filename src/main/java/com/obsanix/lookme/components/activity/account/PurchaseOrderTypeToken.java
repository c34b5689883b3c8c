/*
 * Subclass of Gson's TypeToken that captures ReturnCode<LMReturnOrderBean>, so
 * PurchaseOrderCallback can get the full generic Type when parsing order responses.
 */
package com.obsanix.lookme.components.activity.account;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMReturnOrderBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class PurchaseOrderTypeToken extends TypeToken<ReturnCode<LMReturnOrderBean>> {
    final PurchaseOrderCallback callback;

    PurchaseOrderTypeToken(PurchaseOrderCallback purchaseOrderCallback) {
        this.callback = purchaseOrderCallback;
    }
}
