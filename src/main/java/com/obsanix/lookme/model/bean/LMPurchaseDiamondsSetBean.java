/*
 * One purchasable package with read-only fields. diamond_count is an int while giving_count and
 * cash are strings, so arithmetic across them needs parsing first.
 */
package com.obsanix.lookme.model.bean;

import java.io.Serializable;

/**
 * A diamond package: diamond_count includes the giving_count bonus; cash is the price in yuan.
 */
public class LMPurchaseDiamondsSetBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    /**
     * An int, so an unset value reads as 0.
     */
    private int diamond_count;

    private String giving_count;

    /**
     * Text, so keep it as given for display and parse only where a number is needed.
     */
    private String cash;

    public String getId() {
        return id;
    }

    public int getDiamond_count() {
        return diamond_count;
    }

    public String getGiving_count() {
        return giving_count;
    }

    public String getCash() {
        return cash;
    }
}
