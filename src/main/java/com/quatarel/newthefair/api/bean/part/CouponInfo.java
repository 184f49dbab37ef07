/*
 * One coupon as a response describes it: its number, title, subtitle, description, validity window
 * and status, all held as strings.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class CouponInfo implements Serializable {
    /**
     * A string rather than a number, so leading zeros or letters in the coupon number are kept.
     */
    private String coupon_no;
    private String title;
    private String subtitle;
    private String desc;
    /**
     * start_time and expired_time are raw strings; the bean neither parses them nor checks that
     * the start comes before the expiry.
     */
    private String start_time;
    private String expired_time;
    /**
     * A free string rather than an enum, so comparing it against an expected value takes equals,
     * not ==.
     */
    private String status;

    public String getCoupon_no() {
        return coupon_no;
    }

    public void setCoupon_no(String coupon_no) {
        this.coupon_no = coupon_no;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getExpired_time() {
        return expired_time;
    }

    public void setExpired_time(String expired_time) {
        this.expired_time = expired_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
