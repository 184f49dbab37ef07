package com.quatarel.newthefair.api.bean;

import java.io.Serializable;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class BindMobileResult implements Serializable {
    /**
     * code_expire is an int, so an absent key leaves it at 0 rather than null.
     */
    private int code_expire;
    private String key;

    public int getCode_expire() {
        return code_expire;
    }

    public void setCode_expire(int code_expire) {
        this.code_expire = code_expire;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
