/*
 * A gift reply pairing the sender's updated account with the gift sent, both reached through
 * read-only getters.
 */
package com.obsanix.lookme.model.bean;

import java.io.Serializable;

/**
 * Reply of sending a gift: the sender's new balance and the gift sent.
 */
public class LMSendGiftBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null when not filled, so check it before reading the balance.
     */
    private Account account;

    private LMGiftsAndAmountBean.LMGiftBean gift;

    public Account getAccount() {
        return account;
    }

    public LMGiftsAndAmountBean.LMGiftBean getGift() {
        return gift;
    }

    /**
     * The sender's account after the gift.
     */
    public static class Account implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Text, so comparing or subtracting needs parsing first, e.g. "120" parsed gives 120.
         */
        private String diamonds;

        public String getDiamonds() {
            return diamonds;
        }
    }
}
