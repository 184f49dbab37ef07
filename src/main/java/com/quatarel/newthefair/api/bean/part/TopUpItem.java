/*
 * Describes one top-up option: three ID strings, a numeric price with its display text, and a
 * default flag, each behind plain accessors.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class TopUpItem implements Serializable {

    private String top_up_id;
    private String apple_iap_id;
    private String app_id;
    /**
     * price is a float that reads 0 when unset, and price_text is stored apart from it, so nothing
     * keeps the two in step.
     */
    private float price;
    private String price_text;
    /**
     * is_default is a Boolean that is null when unset, so Boolean.TRUE.equals(getIs_default())
     * reads it without unboxing a null.
     */
    private Boolean is_default;

    public String getTop_up_id() {
        return top_up_id;
    }

    public void setTop_up_id(String top_up_id) {
        this.top_up_id = top_up_id;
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

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getPrice_text() {
        return price_text;
    }

    public void setPrice_text(String price_text) {
        this.price_text = price_text;
    }

    public Boolean getIs_default() {
        return is_default;
    }

    public void setIs_default(Boolean is_default) {
        this.is_default = is_default;
    }
}
