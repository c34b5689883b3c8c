/*
 * One page of suggested users under data, read through getters. WhoToFanUser mirrors
 * LMHomeDataBean.PolularUsers field for field with string counts and a string follow status, and
 * only those two values have setters, so a list can update a row in place after a follow without
 * replacing the bean.
 */
package com.obsanix.lookme.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of the "Who To Fan" user list.
 */
public class LMWhoToFanDataBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Declared as ArrayList and null rather than empty until filled.
     */
    private ArrayList<WhoToFanUser> data;

    public ArrayList<WhoToFanUser> getData() {
        return data;
    }

    /**
     * A suggested user. follow_status: 0 or 2 not followed, 1 followed, 3 mutual.
     */
    public static class WhoToFanUser implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;

        private String name;

        private String head_pic;

        private String followers_count;

        /**
         * A string, so compare with "1".equals(...); an int status from another bean needs
         * String.valueOf first, e.g. 3 gives "3".
         */
        private String follow_status;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getFollowers_count() {
            return followers_count;
        }

        /**
         * Takes text, so a caller adding a fan converts first, e.g. "5" becomes "6".
         */
        public void setFollowers_count(String followers_count) {
            this.followers_count = followers_count;
        }

        public String getFollow_status() {
            return follow_status;
        }

        public void setFollow_status(String follow_status) {
            this.follow_status = follow_status;
        }
    }
}
