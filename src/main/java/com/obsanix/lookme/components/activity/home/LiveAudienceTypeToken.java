/*
 * Subclassing Gson's TypeToken fixes ReturnCode<ArrayList<LMLiveUserBean>> as a type argument, so
 * getType() returns the full parameterized type for the audience reply.
 */
package com.obsanix.lookme.components.activity.home;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMLiveUserBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.util.ArrayList;

class LiveAudienceTypeToken extends TypeToken<ReturnCode<ArrayList<LMLiveUserBean>>> {
    final LiveAudienceCallback parentCallback;
    LiveAudienceTypeToken(LiveAudienceCallback callback) {
        parentCallback = callback;
    }
}
