/*
 * A named category with its list of LMSearchLiveBean rows; lives is null rather than empty until
 * filled.
 */
package com.obsanix.lookme.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A Discover category with its lives.
 */
public class LMSearchLiveSortBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;

    /**
     * Check for null before iterating.
     */
    private List<LMSearchLiveBean> lives;

    public String getName() {
        return name;
    }

    public List<LMSearchLiveBean> getLives() {
        return lives;
    }
}
