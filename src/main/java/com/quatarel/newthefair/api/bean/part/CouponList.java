/*
 * Carries coupons in three lists, a general item_list plus available_coupons and
 * unavailable_coupons, with paging figures beside them. The three lists are independent fields, so
 * nothing here keeps them consistent or derives one from another.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

public class CouponList implements Serializable {
    private String last_item_id;
    /**
     * Paging figures are strings here, unlike the ints in CommentList, so any arithmetic needs the
     * caller to parse them. A null or non-numeric value would make Integer.parseInt throw.
     */
    private String item_count;
    private String item_per_page;
    private String page_count;
    private List<CouponInfo> item_list;
    private List<CouponInfo> available_coupons;
    private List<CouponInfo> unavailable_coupons;

    public List<CouponInfo> getAvailable_coupons() {
        return available_coupons;
    }

    public void setAvailable_coupons(List<CouponInfo> available_coupons) {
        this.available_coupons = available_coupons;
    }

    public List<CouponInfo> getUnavailable_coupons() {
        return unavailable_coupons;
    }

    public void setUnavailable_coupons(List<CouponInfo> unavailable_coupons) {
        this.unavailable_coupons = unavailable_coupons;
    }

    public String getLast_item_id() {
        return last_item_id;
    }

    public void setLast_item_id(String last_item_id) {
        this.last_item_id = last_item_id;
    }

    public String getItem_count() {
        return item_count;
    }

    public void setItem_count(String item_count) {
        this.item_count = item_count;
    }

    public String getItem_per_page() {
        return item_per_page;
    }

    public void setItem_per_page(String item_per_page) {
        this.item_per_page = item_per_page;
    }

    public String getPage_count() {
        return page_count;
    }

    public void setPage_count(String page_count) {
        this.page_count = page_count;
    }

    public List<CouponInfo> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<CouponInfo> item_list) {
        this.item_list = item_list;
    }
}
