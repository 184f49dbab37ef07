package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class InitResourceJSCode implements Serializable {
    /**
     * Holds the text as received. This class neither parses nor checks it.
     */
    private String set_cookies_for_android;

    public String getSet_cookies_for_android() {
        return set_cookies_for_android;
    }

    public void setSet_cookies_for_android(String set_cookies_for_android) {
        this.set_cookies_for_android = set_cookies_for_android;
    }
}
