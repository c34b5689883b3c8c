/*
 * Pairs a message type with its unread count; both are ints, so an unset value reads as 0 rather
 * than null.
 */
package com.obsanix.lookme.model.bean;

import java.io.Serializable;

/**
 * Unread count of one message type (1 follow updates, 4 system notifications).
 */
public class LMMessageUnreadNumberBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int type;

    /**
     * Zero means nothing unread for this type.
     */
    private int message_count;

    public int getType() {
        return type;
    }

    public int getMessage_count() {
        return message_count;
    }
}
