package app.home;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMUserFollowStatusBean;
import com.obsanix.lookme.model.bean.ReturnCode;

/**
 * Captures the generic type ReturnCode<LMUserFollowStatusBean> so Gson can parse it.
 */
class FollowStatusTypeToken2 extends TypeToken<ReturnCode<LMUserFollowStatusBean>> {
    final FollowStatusCallback2 owner;

    FollowStatusTypeToken2(FollowStatusCallback2 owner)
    {
        this.owner = owner;
    }
}
