/*
 * Declares no fields, so it holds nothing beyond its type.
 */
package com.obsanix.lookme.model.bean;

import java.io.Serializable;

/**
 * Reply of sending feedback. Callers only read the envelope's code.
 */
public class LMFeedbackBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
