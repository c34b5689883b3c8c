/*
 * A live row whose counts and badge flags are ints, unlike HomeLive, where play_num is a string.
 * It borrows LMHomeDataBean.HomeLiveTag for its tags, so the two live shapes share one tag type.
 * All fields are read-only.
 */
package com.obsanix.lookme.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A live in the Discover rows and in a user's live history. is_recommended 1 or 2 and
 * is_selection 1 mark the badges.
 */
public class LMSearchLiveBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private String zego_id;

    private String title;

    private String cover_pic;

    private String publish_name;

    /**
     * An int, so an unset value reads as 0 rather than null.
     */
    private int play_num;

    private int favours_num;

    /**
     * Either 1 or 2 means the badge shows, so a check must accept both values.
     */
    private int is_recommended;

    /**
     * Only 1 marks this badge.
     */
    private int is_selection;

    /**
     * Typed by the Home bean's nested class, so changes to HomeLiveTag reach this bean too; null
     * until filled.
     */
    private ArrayList<LMHomeDataBean.HomeLiveTag> tags;

    public String getId() {
        return id;
    }

    public String getZego_id() {
        return zego_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public String getPublish_name() {
        return publish_name;
    }

    public int getPlay_num() {
        return play_num;
    }

    public int getFavours_num() {
        return favours_num;
    }

    public int getIs_recommended() {
        return is_recommended;
    }

    public int getIs_selection() {
        return is_selection;
    }

    public ArrayList<LMHomeDataBean.HomeLiveTag> getTags() {
        return tags;
    }
}
