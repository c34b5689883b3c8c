/*
 * A tag with its counts as read-only strings, which display as given but need parsing for sorting
 * or sums.
 */
package com.obsanix.lookme.model.bean;

import java.io.Serializable;

/**
 * A hot tag with the number of its lives and their plays.
 */
public class LMSearchHotTagBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    /**
     * Text, so "9" sorts after "10" unless parsed first.
     */
    private String live_count;

    private String live_play_count;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLive_count() {
        return live_count;
    }

    public String getLive_play_count() {
        return live_play_count;
    }
}
