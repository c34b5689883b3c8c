/*
 * A tag whose id is an int, unlike the string ids of LMTagsBean.Tags and LMSearchHotTagBean, so
 * ids from these types match only after conversion.
 */
package com.obsanix.lookme.model.bean;

import java.io.Serializable;

/**
 * A Discover tag with its cover.
 */
public class LMSearchTagBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * An int, so an unset id reads as 0.
     */
    private int id;

    private String name;

    private String cover;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }
}
