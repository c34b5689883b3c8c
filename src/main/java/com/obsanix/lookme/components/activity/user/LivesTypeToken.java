/*
 * Subclasses Gson's TypeToken so getType() keeps ReturnCode<LMGetUserLivesListBean>, the type that
 * UserLivesCallback parses lives replies into.
 */
package com.obsanix.lookme.components.activity.user;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMGetUserLivesListBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class LivesTypeToken extends
        TypeToken<ReturnCode<LMGetUserLivesListBean>> {
    final UserLivesCallback outer;

    LivesTypeToken(UserLivesCallback callback) {
        outer = callback;
    }
}
