/*
 * Pairs the gift list with a diamond balance kept as a String. Each gift also carries a local
 * choice flag set by the dialog. Price and amount are both Strings, so any arithmetic needs
 * parsing first.
 */
package com.obsanix.lookme.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The gift list and the viewer's diamond balance (amount).
 */
public class LMGiftsAndAmountBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<LMGiftBean> giftList;

    private String amount;

    public ArrayList<LMGiftBean> getGiftList() {
        return giftList;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * A gift; price is in diamonds, "0" means free. choice marks the gift picked in the dialog
     * and is not sent by the server.
     */
    public static class LMGiftBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;

        private String gift_img;

        private String price;

        /**
         * Defaults to false, so every parsed gift starts out unselected.
         */
        private boolean choice;

        public String getId() {
            return id;
        }

        public String getGift_img() {
            return gift_img;
        }

        public String getPrice() {
            return price;
        }

        public boolean isChoice() {
            return choice;
        }

        public void setIsChoice(boolean choice) {
            this.choice = choice;
        }
    }
}
