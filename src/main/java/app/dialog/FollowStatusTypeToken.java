/*
 * Subclass of Gson's TypeToken that captures ReturnCode<LMUserFollowStatusBean>, so FollowCallback
 * can deserialize the generic reply type.
 */
package app.dialog;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMUserFollowStatusBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class FollowStatusTypeToken extends TypeToken<ReturnCode<LMUserFollowStatusBean>> {
    final FollowCallback owner;

    FollowStatusTypeToken(FollowCallback owner)
    {
        this.owner = owner;
    }
}
