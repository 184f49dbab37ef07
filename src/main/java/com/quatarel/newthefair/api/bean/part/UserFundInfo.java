/*
 * Holds one UserFundAccountInfo for the user's fund data, with a getter and setter; it stays null
 * until set.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 我的页面数据
 */
public class UserFundInfo implements Serializable {
    private UserFundAccountInfo  account;

    public UserFundAccountInfo getAccount() {
        return account;
    }

    public void setAccount(UserFundAccountInfo account) {
        this.account = account;
    }
}
