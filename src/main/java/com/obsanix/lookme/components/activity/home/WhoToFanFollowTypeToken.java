/*
 * TypeToken subclass fixing ReturnCode<LMUserFollowStatusBean>, the same target as
 * LiveFollowTypeToken, so Gson parses the follow reply for this list.
 */
package com.obsanix.lookme.components.activity.home;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMUserFollowStatusBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class WhoToFanFollowTypeToken extends TypeToken<ReturnCode<LMUserFollowStatusBean>> {
    final WhoToFanFollowCallback parentCallback;
    WhoToFanFollowTypeToken(WhoToFanFollowCallback callback) {
        parentCallback = callback;
    }
}
