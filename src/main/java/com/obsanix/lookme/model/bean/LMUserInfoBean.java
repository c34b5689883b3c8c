/*
 * A profile reply where counts and the follow status are ints, not strings. followers_count and
 * follow_status have setters for in-place updates; the other fields are read-only.
 * unreadFollowerNumber alone among the counts stays a string.
 */
package com.obsanix.lookme.model.bean;

import java.io.Serializable;

/**
 * A user's profile as returned by the edit and home requests. Counts and the follow status are
 * ints; follow_status is 0 or 2 not followed, 1 followed, 3 mutual.
 */
public class LMUserInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    private String head_pic;

    private String sex;

    private String introduction;

    private String mobile;

    /**
     * An int, so an unset count reads as 0.
     */
    private int followers_count;

    /**
     * No setter, so this count changes only when a new bean is loaded.
     */
    private int follows_count;

    /**
     * Values from the string-typed follow replies need Integer.parseInt before setFollow_status,
     * e.g. "1" gives 1.
     */
    private int follow_status;

    /**
     * Number of new fans not yet seen, as a string.
     */
    private String unreadFollowerNumber;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getSex() {
        return sex;
    }

    public String getIntroduction() {
        return introduction;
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

    public int getFollows_count() {
        return follows_count;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }

    public String getUnreadFollowerNumber() {
        return unreadFollowerNumber;
    }
}
