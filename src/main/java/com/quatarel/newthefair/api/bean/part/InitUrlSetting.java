/*
 * Holds the link and domain settings that Init exposes as url_setting. These include coupon
 * activation and introduction links, a list of domains, customer service, feedback, registration
 * terms, note rules, a float shopping link, about us, and the other string fields below. Every
 * value is stored exactly as given, with no URL checks, and is null until its setter runs.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.ArrayList;

public class InitUrlSetting  implements Serializable{
    /**
     * 优惠券激活
     */
    private String coupon_activation_url;
    /**
     * 有赞商城域名
     */
    private ArrayList<String> youzan_domian;
    /**
     * A plain String like the other links; nothing checks whether it is a URL or follows any other
     * format.
     */
    private String customer_service;
    /**
     * 优惠券激活介绍url
     */
    private String coupon_introduce_url;

    /**
     * Stored and returned unchanged, like every field here.
     */
    private String xszz_download_url;

    /**
     * 意见反馈
     */
    private String feedback;

    /**
     * 注册协议
     */
    private String registration_terms;
    /**
     *
     * 做笔记规则
     */

    private String note_standard;
    /**
     * 浮动搜索框跳转链接
     */
    private String float_shopping_link;

    /**
     * 关于我们
     */
    private String about_us;

    /**
     * Declared just above its accessors rather than with the fields above. It is a plain string
     * like the other settings.
     */
    private String millionaire_listen_task_rule;

    public String getMillionaire_listen_task_rule() {
        return millionaire_listen_task_rule;
    }

    public void setMillionaire_listen_task_rule(String millionaire_listen_task_rule) {
        this.millionaire_listen_task_rule = millionaire_listen_task_rule;
    }

    public String getCoupon_activation_url() {
        return coupon_activation_url;
    }

    public void setCoupon_activation_url(String coupon_activation_url) {
        this.coupon_activation_url = coupon_activation_url;
    }

    public String getCoupon_introduce_url() {
        return coupon_introduce_url;
    }

    public void setCoupon_introduce_url(String coupon_introduce_url) {
        this.coupon_introduce_url = coupon_introduce_url;
    }

    public String getXszz_download_url() {
        return xszz_download_url;
    }

    public void setXszz_download_url(String xszz_download_url) {
        this.xszz_download_url = xszz_download_url;
    }

    public String getCustomer_service() {
        return customer_service;
    }

    public void setCustomer_service(String customer_service) {
        this.customer_service = customer_service;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this object.
     * It is null until set.
     */
    public ArrayList<String> getYouzan_domian() {
        return youzan_domian;
    }

    public void setYouzan_domian(ArrayList<String> youzan_domian) {
        this.youzan_domian = youzan_domian;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getRegistration_terms() {
        return registration_terms;
    }

    public void setRegistration_terms(String registration_terms) {
        this.registration_terms = registration_terms;
    }

    public String getNote_standard() {
        return note_standard;
    }

    public void setNote_standard(String note_standard) {
        this.note_standard = note_standard;
    }

    public String getFloat_shopping_link() {
        return float_shopping_link;
    }

    public void setFloat_shopping_link(String float_shopping_link) {
        this.float_shopping_link = float_shopping_link;
    }

    public String getAbout_us() {
        return about_us;
    }

    public void setAbout_us(String about_us) {
        this.about_us = about_us;
    }
}
