/*
 * Bundles one user's LMUserInfoBean with a list of LMFollowerInUserBean followers and a list of
 * LMSearchLiveBean lives, each held by reference with a plain getter and setter and null until
 * set.
 */
package com.obsanix.lookme.model.bean;

import java.util.List;

public class LMTotalUserBean {
    private LMUserInfoBean info;

    private List<LMFollowerInUserBean> followers;

    private List<LMSearchLiveBean> lives;

    public LMUserInfoBean getInfo() {
        return info;
    }

    public void setInfo(LMUserInfoBean info) {
        this.info = info;
    }

    public List<LMFollowerInUserBean> getFollowers() {
        return followers;
    }

    public void setFollowers(List<LMFollowerInUserBean> followers) {
        this.followers = followers;
    }

    public List<LMSearchLiveBean> getLives() {
        return lives;
    }

    public void setLives(List<LMSearchLiveBean> lives) {
        this.lives = lives;
    }
}
