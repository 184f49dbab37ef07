/*
 * Describes one card offer: identifiers, display texts, pricing, validity, payment method, icon
 * and cover image, plus three Object fields whose shape is left open. Every value is stored and
 * returned as given. Nothing checks that price is below original_price or that the numeric-looking
 * strings actually hold numbers.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 人脉卡信息
 */
public class UserInfoPassInfoCardInfo implements Serializable {
    private String name;
    private String card_id;
    /**
     * Prices are Strings, so they must be parsed before comparing or adding them. Compared as
     * text, "10" sorts before "9".
     */
    private String price;
    private String alias;
    private String promotion_desc;
    /**
     * Also a String, so it must be parsed before any numeric use, and empty or non-numeric text is
     * left for the caller to handle.
     */
    private String valid_day;
    private String payment_method;
    /**
     * discount, ext_info and prerogatives_info are typed Object, so callers must test the runtime
     * type before casting. Under Java serialization, the value held must itself be serializable or
     * writing this object fails.
     */
    private Object discount;
    private String original_price;
    private String icon;
    private String type;
    private Object ext_info;
    private Object prerogatives_info;
    /**
     * A primitive int, so it reads 0 when never set; no range is enforced, and a negative value is
     * stored as given.
     */
    private int repetition_buy_number;
    private CoverImg cover_img;

    public int getRepetition_buy_number() {
        return repetition_buy_number;
    }

    public Object getDiscount() {
        return discount;
    }

    public Object getExt_info() {
        return ext_info;
    }

    public Object getPrerogatives_info() {
        return prerogatives_info;
    }

    public String getAlias() {
        return alias;
    }

    public String getCard_id() {
        return card_id;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public String getPrice() {
        return price;
    }

    public String getPromotion_desc() {
        return promotion_desc;
    }

    public String getType() {
        return type;
    }

    public String getValid_day() {
        return valid_day;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public void setDiscount(Object discount) {
        this.discount = discount;
    }

    public void setExt_info(Object ext_info) {
        this.ext_info = ext_info;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public void setPrerogatives_info(Object prerogatives_info) {
        this.prerogatives_info = prerogatives_info;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPromotion_desc(String promotion_desc) {
        this.promotion_desc = promotion_desc;
    }

    public void setRepetition_buy_number(int repetition_buy_number) {
        this.repetition_buy_number = repetition_buy_number;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValid_day(String valid_day) {
        this.valid_day = valid_day;
    }

    public CoverImg getCover_img() {
        return cover_img;
    }

    public void setCover_img(CoverImg cover_img) {
        this.cover_img = cover_img;
    }
}
