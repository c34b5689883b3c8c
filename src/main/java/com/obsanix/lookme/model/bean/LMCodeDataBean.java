/*
 * Read-only reply bean with no setters, so its values arrive only through deserialization.
 */
package com.obsanix.lookme.model.bean;

import java.io.Serializable;

/**
 * Reply of the SMS verify-code request: success is "true" when a code was sent, message is the
 * server's text.
 */
public class LMCodeDataBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A String, so callers compare it with "true" instead of testing a boolean.
     */
    private String success;

    private String message;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
