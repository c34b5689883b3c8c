/*
 * Wraps one page of name-search results as a list of LMSearchUserItemBean under data.
 */
package com.obsanix.lookme.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of users found by name.
 */
public class LMSearchUserByKeyBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null rather than empty until filled.
     */
    private List<LMSearchUserItemBean> data;

    public List<LMSearchUserItemBean> getData() {
        return data;
    }
}
