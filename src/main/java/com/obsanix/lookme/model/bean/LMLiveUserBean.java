/*
 * A viewer's profile read through getters, where only followers_count and follow_status have
 * setters, so these two can be changed after the bean is filled. follows_count, by contrast, is
 * read-only.
 */
package com.obsanix.lookme.model.bean;

import java.io.Serializable;

/**
 * A viewer in a live room. Counts and follow_status are strings; follow_status: 0 or 2 not
 * followed, 1 followed, 3 mutual.
 */
public class LMLiveUserBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    private String head_pic;

    private String introduction;

    /**
     * Text, so Integer.parseInt is needed for arithmetic, and it throws NumberFormatException on
     * null, empty or non-numeric text.
     */
    private String followers_count;

    private String follows_count;

    /**
     * Compare as strings, e.g. "3".equals(getFollow_status()) for mutual.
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

    public String getIntroduction() {
        return introduction;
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

    public String getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(String follow_status) {
        this.follow_status = follow_status;
    }
}
