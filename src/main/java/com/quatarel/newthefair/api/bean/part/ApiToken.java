/*
 * Holds the token pair, a device id and two timing numbers from a response. The string fields stay
 * null when their keys are absent, while the int and long fields keep their default of 0.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class ApiToken implements Serializable {
    private String access_token;
    private String refresh_token;
    private String device_id;
    /**
     * An int, so a missing key and a literal zero look the same to a caller.
     */
    private int expires_in;
    /**
     * A long rather than an int, so values past Integer.MAX_VALUE (2147483647) fit without
     * overflow.
     */
    private long server_timestamp;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public long getServer_timestamp() {
        return server_timestamp;
    }

    public void setServer_timestamp(long server_timestamp) {
        this.server_timestamp = server_timestamp;
    }
}
