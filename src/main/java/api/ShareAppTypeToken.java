/*
 * Subclassing TypeToken captures ReturnCode<LMShareAppBean> so Gson can read it through getType();
 * the token also keeps a reference to the handler that created it.
 */
package api;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMShareAppBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class ShareAppTypeToken extends TypeToken<ReturnCode<LMShareAppBean>> {
    final ShareAppResponseHandler owner;

    ShareAppTypeToken(ShareAppResponseHandler owner) {
        this.owner = owner;
    }
}
