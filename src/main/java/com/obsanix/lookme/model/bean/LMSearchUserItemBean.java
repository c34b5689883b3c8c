/*
 * A user row used by several lists, with an int follow status and int counts. follow_status has a
 * getter and a setter, so a row can be updated in place after a follow, while followers_count has
 * only a setter and is never read back here.
 */
package com.obsanix.lookme.model.bean;

import java.io.Serializable;

/**
 * A user in search, fans, follows and friend lists. follow_status: 0 or 2 not followed,
 * 1 followed, 3 mutual.
 */
public class LMSearchUserItemBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    private String head_pic;

    private String introduction;

    private String mobile;

    /**
     * An int, unlike the string statuses of the Home beans, so values from LMUserFollowStatusBean
     * need Integer.parseInt before setFollow_status.
     */
    private int follow_status;

    /**
     * Written only; no getter reads it in this class.
     */
    private int followers_count;

    private int thum_up_count;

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

    public String getMobile() {
        return mobile;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }

    public void setFollowers_count(int followers_count) {
        this.followers_count = followers_count;
    }

    public int getThum_up_count() {
        return thum_up_count;
    }
}
