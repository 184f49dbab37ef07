/*
 * Wraps one UserInfoDetail under user_info and returns the held reference exactly as it was set.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class AnalyserInfoResult implements Serializable {
    private UserInfoDetail user_info;

    public UserInfoDetail getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoDetail user_info) {
        this.user_info = user_info;
    }
}
