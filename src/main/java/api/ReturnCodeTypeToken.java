/*
 * Captures ReturnCode<List<LMChangeFollowStatusBatchBean>> as a runtime Type by subclassing, which
 * erasure would otherwise hide; ReturnCodeCallback passes getType() to Gson.
 */
package api;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMChangeFollowStatusBatchBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.util.List;

class ReturnCodeTypeToken extends TypeToken<ReturnCode<List<LMChangeFollowStatusBatchBean>>> {
    final ReturnCodeCallback callback;

    ReturnCodeTypeToken(ReturnCodeCallback callback) {
        this.callback = callback;
    }
}
