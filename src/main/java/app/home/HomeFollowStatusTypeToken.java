/*
 * Gson's TypeToken reads the type from the generic superclass of this subclass, so a named
 * subclass is needed to carry the type argument.
 */
package app.home;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMUserFollowStatusBean;
import com.obsanix.lookme.model.bean.ReturnCode;

/**
 * Captures the generic type ReturnCode<LMUserFollowStatusBean> so Gson can parse it.
 */
class HomeFollowStatusTypeToken extends TypeToken<ReturnCode<LMUserFollowStatusBean>> {
    final HomeFollowStatusCallback owner;

    HomeFollowStatusTypeToken(HomeFollowStatusCallback owner)
    {
        this.owner = owner;
    }
}
