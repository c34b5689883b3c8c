/*
 * Pairs a friend's id and name with the matching app user, whose row type is LMSearchUserItemBean.
 */
package com.obsanix.lookme.model.bean;

import java.io.Serializable;

/**
 * A Sina Weibo friend: the Weibo name and the app user behind it.
 */
public class LMWeiboFriendsBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    /**
     * Null when not filled, so check before reading the follow status.
     */
    private LMSearchUserItemBean user;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public LMSearchUserItemBean getUser() {
        return user;
    }
}
