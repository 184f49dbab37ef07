/*
 * Holds six separate advert slots, each an AdvertItemDetail, with a plain getter and setter per
 * slot. Nothing links the slots and the class fills none of them, so each reads null until its
 * setter runs or a deserializer fills it.
 */
package com.quatarel.newthefair.api.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or renaming a slot changes it, and older serialized copies then fail to read.
 */
public class AdvertInfo implements Serializable {
    private AdvertItemDetail invite_btn;
    private AdvertItemDetail coupon_list_ad;
    private AdvertItemDetail item_detail_ad;
    private AdvertItemDetail mini_audio_list;
    private AdvertItemDetail splash;
    private AdvertItemDetail scholarship_ad;

    public AdvertItemDetail getInvite_btn() {
        return invite_btn;
    }

    public void setInvite_btn(AdvertItemDetail invite_btn) {
        this.invite_btn = invite_btn;
    }

    public AdvertItemDetail getCoupon_list_ad() {
        return coupon_list_ad;
    }

    public void setCoupon_list_ad(AdvertItemDetail coupon_list_ad) {
        this.coupon_list_ad = coupon_list_ad;
    }

    public AdvertItemDetail getItem_detail_ad() {
        return item_detail_ad;
    }

    public void setItem_detail_ad(AdvertItemDetail item_detail_ad) {
        this.item_detail_ad = item_detail_ad;
    }

    public AdvertItemDetail getMini_audio_list() {
        return mini_audio_list;
    }

    public void setMini_audio_list(AdvertItemDetail mini_audio_list) {
        this.mini_audio_list = mini_audio_list;
    }

    public AdvertItemDetail getSplash() {
        return splash;
    }

    public void setSplash(AdvertItemDetail splash) {
        this.splash = splash;
    }

    public AdvertItemDetail getScholarship_ad() {
        return scholarship_ad;
    }

    public void setScholarship_ad(AdvertItemDetail scholarship_ad) {
        this.scholarship_ad = scholarship_ad;
    }
}
