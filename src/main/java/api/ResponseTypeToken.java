/*
 * Names the raw ReturnCode type for Gson, and keeps the ResponseHandler that created it in owner.
 */
package api;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.ReturnCode;

/**
 * Uses raw ReturnCode, so Gson gets no type argument for the data field.
 */
class ResponseTypeToken extends TypeToken<ReturnCode> {
    final ResponseHandler owner;

    ResponseTypeToken(ResponseHandler owner) {
        this.owner = owner;
    }
}
