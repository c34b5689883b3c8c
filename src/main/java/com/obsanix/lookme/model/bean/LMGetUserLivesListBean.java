/*
 * Wraps the list of LMSearchLiveBean entries under data, which is null when the reply has no data
 * field.
 */
package com.obsanix.lookme.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a user's lives.
 */
public class LMGetUserLivesListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<LMSearchLiveBean> data;

    public List<LMSearchLiveBean> getData() {
        return data;
    }
}
