/*
 * Holds user data: balance and scholarship as text, a login time, identifiers, a source label, a
 * pass status, and nested count-summary and pass-info objects. Getters and setters are grouped
 * apart and pass values through unchanged.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class TFChickenUserInfo implements Serializable {
    /**
     * balance and scholarship are Strings, so any arithmetic or comparison needs parsing by the
     * caller, and either may be null until set.
     */
    private String balance;
    private String scholarship;

    public String getBalance() {
        return balance;
    }

    public String getScholarship() {
        return scholarship;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPass_status() {
        return pass_status;
    }

    public String getSource_label() {
        return source_label;
    }

    public String getUid() {
        return uid;
    }

    public UserInfoCountSummary getCount_summary() {
        return count_summary;
    }

    /**
     * Kept as text in whatever format it was set; nothing here parses it.
     */
    private String last_login_time;
    /**
     * uid and openid are independent strings; neither is derived from or checked against the
     * other.
     */
    private String uid;
    private String source_label;
    private String openid;
    private String pass_status;
    private UserInfoCountSummary count_summary;

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setScholarship(String scholarship) {
        this.scholarship = scholarship;
    }

    public void setCount_summary(UserInfoCountSummary count_summary) {
        this.count_summary = count_summary;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPass_status(String pass_status) {
        this.pass_status = pass_status;
    }

    public void setSource_label(String source_label) {
        this.source_label = source_label;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public UserInfoPassInfo getPass_info() {
        return pass_info;
    }

    public void setPass_info(UserInfoPassInfo pass_info) {
        this.pass_info = pass_info;
    }

    /**
     * Stored apart from the plain pass_status string; no setter keeps the two consistent.
     */
    private UserInfoPassInfo pass_info;
}
