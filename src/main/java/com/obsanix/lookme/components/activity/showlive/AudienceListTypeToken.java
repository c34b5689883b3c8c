/*
 * Subclassing TypeToken keeps ReturnCode<ArrayList<LMLiveUserBean>> at runtime, so getType lets
 * Gson fill the data field with typed user beans.
 */
package com.obsanix.lookme.components.activity.showlive;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMLiveUserBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.util.ArrayList;

class AudienceListTypeToken extends TypeToken<ReturnCode<ArrayList<LMLiveUserBean>>> {
    final AudienceListCallback callback;

    AudienceListTypeToken(AudienceListCallback audienceListCallback) {
        this.callback = audienceListCallback;
    }
}
