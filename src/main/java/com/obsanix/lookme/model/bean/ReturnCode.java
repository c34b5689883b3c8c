/*
 * Wraps every reply in one generic shape: the code and error message as strings and the payload
 * typed by T. All three fields have setters, so an envelope can also be built by hand.
 */
package com.obsanix.lookme.model.bean;

import java.io.Serializable;

/**
 * Reply envelope of every API call: code ("200" means OK, "400" means the token is no longer
 * valid), the payload as data and a message as error.
 */
public class ReturnCode<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A string, so test with "200".equals(getCode()); == would compare references and can fail on
     * equal text.
     */
    private String code;

    /**
     * When the reply is a bare list, T is the list type itself, e.g.
     * ReturnCode<List<LMTagsBean.Tags>> for the takeTags reply.
     */
    private T data;

    private String error;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
