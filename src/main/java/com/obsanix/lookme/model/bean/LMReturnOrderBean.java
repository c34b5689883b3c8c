/*
 * Carries only the order number of a purchase, with no setter, so it is read as it was filled.
 */
package com.obsanix.lookme.model.bean;

import java.io.Serializable;

/**
 * The order made by a diamond purchase, handed on to PayHelper.
 */
public class LMReturnOrderBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The order number, the one verifyPayResult takes.
     */
    private String out_trade_no;

    /**
     * Null until filled; a null number cannot identify any order.
     */
    public String getOut_trade_no() {
        return out_trade_no;
    }
}
