/*
 * Holds a user's account figures with plain accessors. Profit, coins, cash, available cash and
 * diamonds are ints; withdrawal totals, account rules and timestamps are Strings; withdrawal rules
 * are a String array. No field is derived from another, so nothing here keeps cash, available_cash
 * and the totals consistent.
 */
package com.obsanix.lookme.model.bean;

/**
 * G点、提现基本信息、我的虎币、余额、钻石
 */
public class LMUserUserPossesionBean {
    /**
     * id and user_id are separate fields; nothing links them.
     */
    private int id;

    private int profit_day;

    private String account_rules;

    /**
     * profit_total is an int while withdrawal_total and withdrawal_today are Strings, so comparing
     * them needs parsing first.
     */
    private int profit_total;

    private String withdrawal_total;

    private String withdrawal_today;

    private int user_id;

    private int coins;

    private int cash;

    /**
     * available_cash is stored on its own, not computed from cash.
     */
    private int available_cash;

    /**
     * The array is stored and returned as the same object, so changing an element through the
     * getter changes this bean.
     */
    private String[] withdrawal_rules;

    /**
     * diamonds is an int here but a String in LMDiaomendsBasicBean.Account.
     */
    private int diamonds;

    private String updated_at;

    private String created_at;

    public String getWithdrawal_total() {
        return withdrawal_total;
    }

    public void setWithdrawal_total(String withdrawal_total) {
        this.withdrawal_total = withdrawal_total;
    }

    public String getWithdrawal_today() {
        return withdrawal_today;
    }

    public void setWithdrawal_today(String withdrawal_today) {
        this.withdrawal_today = withdrawal_today;
    }

    public String getAccount_rules() {
        return account_rules;
    }

    public void setAccount_rules(String account_rules) {
        this.account_rules = account_rules;
    }

    public String[] getWithdrawal_rules() {
        return withdrawal_rules;
    }

    public void setWithdrawal_rules(String[] withdrawal_rules) {
        this.withdrawal_rules = withdrawal_rules;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProfit_day() {
        return profit_day;
    }

    public void setProfit_day(int profit_day) {
        this.profit_day = profit_day;
    }

    public int getProfit_total() {
        return profit_total;
    }

    public void setProfit_total(int profit_total) {
        this.profit_total = profit_total;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public int getAvailable_cash() {
        return available_cash;
    }

    public void setAvailable_cash(int available_cash) {
        this.available_cash = available_cash;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    /**
     * updated_at and created_at stay as raw strings.
     */
    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

}
