// Stand-in for Youzan SDK's com.youzan.sdk.YouzanUser: the app user handed to the shop.
package com.youzan.sdk;

public class YouzanUser {
    private String userId;
    private int gender;
    private String nickName;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
