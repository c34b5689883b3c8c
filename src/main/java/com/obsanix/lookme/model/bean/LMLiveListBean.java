/*
 * Wraps one page of a tag's lives as a list under data, each entry an LMSearRecommentLiveBean.
 */
package com.obsanix.lookme.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of lives of a tag.
 */
public class LMLiveListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null rather than empty until filled.
     */
    private List<LMSearRecommentLiveBean> data;

    public List<LMSearRecommentLiveBean> getData() {
        return data;
    }
}
