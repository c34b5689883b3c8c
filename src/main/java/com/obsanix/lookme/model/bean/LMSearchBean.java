/*
 * Groups three lists: customList and defaultList of LMSearchTagBean, and defaultListWithLive of
 * LMSearchLiveSortBean. Each is stored and returned by reference and is null until set.
 */
package com.obsanix.lookme.model.bean;

import java.util.List;

public class LMSearchBean {
    private List<LMSearchTagBean> customList;

    private List<LMSearchTagBean> defaultList;

    /**
     * Differs from defaultList in element type, holding LMSearchLiveSortBean instead of
     * LMSearchTagBean.
     */
    private List<LMSearchLiveSortBean> defaultListWithLive;

    public List<LMSearchTagBean> getCustomList() {
        return customList;
    }

    public void setCustomList(List<LMSearchTagBean> customList) {
        this.customList = customList;
    }

    public List<LMSearchTagBean> getDefaultList() {
        return defaultList;
    }

    public void setDefaultList(List<LMSearchTagBean> defaultList) {
        this.defaultList = defaultList;
    }

    public List<LMSearchLiveSortBean> getDefaultListWithLive() {
        return defaultListWithLive;
    }

    public void setDefaultListWithLive(List<LMSearchLiveSortBean> defaultListWithLive) {
        this.defaultListWithLive = defaultListWithLive;
    }
}
