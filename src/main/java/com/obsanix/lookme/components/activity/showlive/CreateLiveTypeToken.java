/*
 * Holds ReturnCode<LMCreateLivesBean> as a runtime Type, letting Gson deserialize the data field
 * into the created-live bean.
 */
package com.obsanix.lookme.components.activity.showlive;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMCreateLivesBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class CreateLiveTypeToken extends TypeToken<ReturnCode<LMCreateLivesBean>> {
    final CreateLiveCallback callback;

    CreateLiveTypeToken(CreateLiveCallback createLiveCallback) {
        this.callback = createLiveCallback;
    }
}
