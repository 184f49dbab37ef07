/*
 * Carries the five strings of a social sign-in, namely openid, secret, token, platform name and
 * username, each stored and returned exactly as given.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class SnsAuthRequest implements Serializable {
    /**
     * No setter trims, checks or combines these values, so an empty or null openid, token or
     * secret is stored as passed and any check falls to the caller.
     */
    private String openid;
    private String secret;
    private String token;
    private String platform_name;
    private String username;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPlatform_name() {
        return platform_name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
