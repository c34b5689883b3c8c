/*
 * Holds one fan's identity and counts through getters, plus setters for follower count and follow
 * status so a shown entry can be updated in place.
 */
package com.obsanix.lookme.model.bean;

import java.io.Serializable;

/**
 * A fan shown in a profile's fans strip. follow_status: 0 or 2 not followed, 1 followed,
 * 3 mutual.
 */
public class LMFollowerInUserBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * An int here, unlike the String ids of the other beans.
     */
    private int id;

    private String name;

    private String head_pic;

    private String mobile;

    private int followers_count;

    /**
     * Write-only in this class: there is no getter.
     */
    private int follow_status;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getMobile() {
        return mobile;
    }

    public int getFollowers_count() {
        return followers_count;
    }

    public void setFollowers_count(int followers_count) {
        this.followers_count = followers_count;
    }

    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }
}
