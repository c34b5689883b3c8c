/*
 * Holds an Account, a rules string and a list of LMPurchaseDiamondsSetBean packages, each with a
 * plain getter and setter; unset fields read as null.
 */
package com.obsanix.lookme.model.bean;

import java.util.List;

/**
 * 钻石充值基本bean
 */
public class LMDiaomendsBasicBean {
    private Account account;

    private String rules;

    private List<LMPurchaseDiamondsSetBean> packageList;

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public List<LMPurchaseDiamondsSetBean> getPackageList() {
        return packageList;
    }

    public void setPackageList(List<LMPurchaseDiamondsSetBean> packageList) {
        this.packageList = packageList;
    }

    /**
     * Account is a non-static inner class, so creating one with new needs an enclosing instance.
     */
    public class Account {
        /**
         * diamonds is a String here, while LMUserUserPossesionBean stores diamonds as an int.
         */
        private String diamonds;

        public String getDiamonds() {
            return diamonds;
        }

        public void setDiamonds(String diamonds) {
            this.diamonds = diamonds;
        }

    }
}
