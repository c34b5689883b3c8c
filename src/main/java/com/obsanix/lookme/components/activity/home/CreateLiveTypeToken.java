/*
 * Captures the generic type ReturnCode<LMCreateLivesBean> so CreateLiveCallback can pass it to
 * Gson.fromJson; subclassing TypeToken keeps the type arguments at runtime.
 */
package com.obsanix.lookme.components.activity.home;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMCreateLivesBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class CreateLiveTypeToken extends TypeToken<ReturnCode<LMCreateLivesBean>>{

    final CreateLiveCallback owner;

    CreateLiveTypeToken(CreateLiveCallback owner){
        this.owner=owner;
    }
}
