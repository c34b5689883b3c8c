/*
 * Parses the raw result string once, in the constructor, and keeps only the resultStatus value. It
 * splits on ";" and strips the braces, so "resultStatus={9000};memo={}" gives "9000".
 */
package com.obsanix.lookme.model.bean;

import java.io.Serializable;

/**
 * The result string of an Alipay payment, such as "resultStatus={9000};memo={};result={...}".
 * resultStatus "9000" means paid, "8000" still being confirmed.
 */
public class AlipayResultBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String resultStatus;

    /**
     * Reads the value of the resultStatus entry; it stays null when the entry is missing.
     */
    public AlipayResultBean(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // If the entry appears more than once, the last one wins.
            if (part.startsWith("resultStatus=")) {
                resultStatus = braced(part.substring("resultStatus=".length()));
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * Returns the text between the outer braces, or the text itself when it has none.
     */
    private static String braced(String value) {
        int start = value.indexOf('{');
        int end = value.lastIndexOf('}');
        // Uses the first '{' and the last '}', so "{a}b}" gives "a}b", while "9000" with no braces
        // is returned unchanged.
        return start >= 0 && end > start ? value.substring(start + 1, end) : value;
    }
}
