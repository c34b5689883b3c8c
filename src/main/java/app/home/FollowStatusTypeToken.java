/*
 * Gson type token for a ReturnCode wrapping LMUserFollowStatusBean, used by FollowStatusCallback;
 * the owner field only holds the callback that created it.
 */
package app.home;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMUserFollowStatusBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class FollowStatusTypeToken extends TypeToken<ReturnCode<LMUserFollowStatusBean>> {

    final FollowStatusCallback owner;

    FollowStatusTypeToken(FollowStatusCallback owner) {
        this.owner = owner;
    }
}
