/*
 * The outer class has no fields and serves only to hold the nested Tags type.
 */
package com.obsanix.lookme.model.bean;

import java.io.Serializable;

/**
 * Holds the tag type of the takeTags reply, which is a list of Tags.
 */
public class LMTagsBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A tag. status "1" means the user has chosen it.
     */
    public static class Tags implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * A string id, while LMSearchTagBean uses an int id.
         */
        private String id;

        private String name;

        /**
         * Text, so test with "1".equals(getStatus()); a null status reads as not chosen.
         */
        private String status;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }
    }
}
