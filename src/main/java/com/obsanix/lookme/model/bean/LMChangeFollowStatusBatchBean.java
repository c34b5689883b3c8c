/*
 * Wraps a list of LMSearchUserItemBean under user_info; the setter stores and the getter returns
 * the same list object, which stays null until set.
 */
package com.obsanix.lookme.model.bean;

import java.util.List;

public class LMChangeFollowStatusBatchBean {
    private List<LMSearchUserItemBean> user_info;

    public List<LMSearchUserItemBean> getUser_info() {
        return user_info;
    }

    public void setUser_info(List<LMSearchUserItemBean> user_info) {
        this.user_info = user_info;
    }
}
