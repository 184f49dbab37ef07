/*
 * Holds one top-up option: its id, a default flag, a price as text, two further identifier strings
 * and a usable status, each a plain field with a getter and setter and no checks.
 */
package com.quatarel.newthefair.api.bean;

import java.io.Serializable;

public class OrderConfirmationTopUpBean implements Serializable {

    private String top_up_id;
    private boolean is_default;
    /**
     * The price is stored as a String, so sums or comparisons need parsing first.
     */
    private String price_text;
    private String apple_iap_id;
    private String app_id;
    private String usable_status;

    public String getTop_up_id() {
        return top_up_id;
    }

    public void setTop_up_id(String top_up_id) {
        this.top_up_id = top_up_id;
    }

    /**
     * The getter is named is_default while the setter is setIs_default, so lookups of accessors by
     * name must use these exact forms.
     */
    public boolean is_default() {
        return is_default;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }

    public String getPrice_text() {
        return price_text;
    }

    public void setPrice_text(String price_text) {
        this.price_text = price_text;
    }

    public String getApple_iap_id() {
        return apple_iap_id;
    }

    public void setApple_iap_id(String apple_iap_id) {
        this.apple_iap_id = apple_iap_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getUsable_status() {
        return usable_status;
    }

    public void setUsable_status(String usable_status) {
        this.usable_status = usable_status;
    }
}
