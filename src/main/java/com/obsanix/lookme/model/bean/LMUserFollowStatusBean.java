/*
 * A read-only follow reply holding the followed user's id, new status and both counts as strings.
 * These strings fit the setters of LMHomeDataBean.HomeLiveUser and WhoToFanUser unchanged, while
 * LMUserInfoBean and LMSearchUserItemBean take ints and need Integer.parseInt first, e.g. "3"
 * becomes 3.
 */
package com.obsanix.lookme.model.bean;

import java.io.Serializable;

/**
 * Reply of the follow request: the followed user with the new status and counts.
 */
public class LMUserFollowStatusBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null when not filled, so check before reading the new status.
     */
    private FollowUser user_info;

    public FollowUser getUser_info() {
        return user_info;
    }

    /**
     * follow_status: 0 or 2 not followed, 1 followed, 3 mutual. Counts are strings.
     */
    public static class FollowUser implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;

        private String follow_status;

        /**
         * Text; Integer.parseInt throws NumberFormatException on null or empty input.
         */
        private String followers_count;

        private String follows_count;

        public String getId() {
            return id;
        }

        public String getFollow_status() {
            return follow_status;
        }

        public String getFollowers_count() {
            return followers_count;
        }

        public String getFollows_count() {
            return follows_count;
        }
    }
}
