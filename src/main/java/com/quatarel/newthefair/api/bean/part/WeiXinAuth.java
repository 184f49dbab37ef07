/*
 * Holds the access token and openid from the WeChat OAuth token exchange, as plain properties
 * named like the answer's keys.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * The WeChat OAuth answer (not wrapped in BaseData).
 */
public class WeiXinAuth implements Serializable {
    /**
     * Null until set; no expiry is kept alongside it.
     */
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
