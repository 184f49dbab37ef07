/*
 * Holds two BtnInfo values, expired_info and renew_btn. Each field is declared just after its
 * accessors and stays null until set.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class MemberStatesInfo implements Serializable{
    public BtnInfo getExpired_info() {
        return expired_info;
    }

    public void setExpired_info(BtnInfo expired_info) {
        this.expired_info = expired_info;
    }

    private BtnInfo expired_info;

    public BtnInfo getRenew_btn() {
        return renew_btn;
    }

    public void setRenew_btn(BtnInfo renew_btn) {
        this.renew_btn = renew_btn;
    }

    private BtnInfo renew_btn;
}
