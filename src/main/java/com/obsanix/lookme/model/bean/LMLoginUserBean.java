/*
 * The login result as one serialisable graph: a token and a nested profile. The token and the user
 * id and mobile have no setters, while UserInfo has setters for name, picture, sex, introduction
 * and both counts, so a profile edit changes this object in place instead of replacing it.
 */
package com.obsanix.lookme.model.bean;

import java.io.Serializable;

/**
 * The logged-in user: the session token and the user's own profile. UserStore keeps it as a
 * serialised object.
 */
public class LMLoginUserBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * No setter, so a new token means a new bean.
     */
    private String token;

    /**
     * May be null; AccountUtils.isCurrentUser checks it before reading the id.
     */
    private UserInfo user_info;

    public String getToken() {
        return token;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    /**
     * Profile of the logged-in user. Counts are kept as strings.
     */
    public static class UserInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Read-only text; AccountUtils.isCurrentUser compares it with other ids using
         * String.equals.
         */
        private String id;

        private String name;

        private String head_pic;

        /**
         * Gender: "1" male, "2" female, "0" not set.
         */
        private String sex;

        private String introduction;

        private String mobile;

        /**
         * Counts are text with setters, so a change is parse, add, store, e.g. "7" with one more
         * becomes "8".
         */
        private String followers_count;

        private String follows_count;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getMobile() {
            return mobile;
        }

        public String getFollowers_count() {
            return followers_count;
        }

        public void setFollowers_count(String followers_count) {
            this.followers_count = followers_count;
        }

        public String getFollows_count() {
            return follows_count;
        }

        public void setFollows_count(String follows_count) {
            this.follows_count = follows_count;
        }
    }
}
