/*
 * Has no fields, so a parsed reply carries nothing beyond being non-null.
 */
package com.obsanix.lookme.model.bean;

import java.io.Serializable;

/**
 * Reply of a live report. Callers only check that it is present.
 */
public class LMLiveReportsBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
