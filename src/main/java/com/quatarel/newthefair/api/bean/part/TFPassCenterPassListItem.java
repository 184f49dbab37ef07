/*
 * Holds one purchasable membership card: its ID, name and alias, payment method, validity, actual
 * and original price, type, discount, tags, promotion and expiry texts, and three untyped values.
 * Every member is a plain getter or setter over one field, so the class does no arithmetic or
 * validation. Property names follow the snake_case fields, e.g. getValid_day gives valid_day.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

public class TFPassCenterPassListItem implements Serializable {

    /** 会员卡 ID */
    private String card_id;
    /** 会员卡名 */
    private String name;
    /** 付费方式 */
    private String payment_method;
    /** 有效期, 单位:天 */
    private String valid_day;
    /** 实付金额 */
    private String price;
    /** 原价 */
    private String original_price;
    /** 类型 */
    private String type;
    /** 其他扩展信息 */
    private Object ext_info;
    /** 会员卡别名 */
    private String alias;
    /** 重复购买数 */
    private int repetition_buy_number;
    /** 权益 */
    private Object prerogatives_info;
    /** 会员折扣信息 */
    private TFPassCenterPassListItemDiscount discount;
    /** 标签说明 */
    private List<TFPassCenterPassListItemTagsItem> tags;
    /** 促销描述 */
    private String promotion_desc;
    /** 图标 */
    private Object icon;
    /** 购买有效期描述 */
    private String buy_expire_desc;

    public String getBuy_expire_desc() {
        return buy_expire_desc;
    }

    public void setBuy_expire_desc(String buy_expire_desc) {
        this.buy_expire_desc = buy_expire_desc;
    }

    public String getCard_id() {
        return card_id;
    }

    public String getName() {
        return name;
    }

    public Object getIcon() {
        return icon;
    }

    public String getPayment_method() {
        return payment_method;
    }

    /**
     * The day count comes back as a String, so a caller that needs a number must parse it and
     * handle null or non-numeric text; for example, "30" parses to 30.
     */
    public String getValid_day() {
        return valid_day;
    }

    /**
     * price and original_price are both Strings, and nothing here computes a saving; after
     * parsing, "30" and "45" give a difference of 15.
     */
    public String getPrice() {
        return price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getType() {
        return type;
    }

    public Object getExt_info() {
        return ext_info;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * A primitive int, so an unset value reads as 0 rather than null and cannot be told apart from
     * an explicit 0.
     */
    public int getRepetition_buy_number() {
        return repetition_buy_number;
    }

    /**
     * prerogatives_info, ext_info and icon are typed Object and their shape is not fixed by this
     * class, so check the runtime type before casting.
     */
    public Object getPrerogatives_info() {
        return prerogatives_info;
    }

    /**
     * Returns a separate bean whose own discount value is also untyped; null means no discount was
     * set.
     */
    public TFPassCenterPassListItemDiscount getDiscount() {
        return discount;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(Object icon) {
        this.icon = icon;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public void setValid_day(String valid_day) {
        this.valid_day = valid_day;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setExt_info(Object ext_info) {
        this.ext_info = ext_info;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setRepetition_buy_number(int repetition_buy_number) {
        this.repetition_buy_number = repetition_buy_number;
    }

    public void setPrerogatives_info(Object prerogatives_info) {
        this.prerogatives_info = prerogatives_info;
    }

    public void setDiscount(TFPassCenterPassListItemDiscount discount) {
        this.discount = discount;
    }

    /**
     * Returns the stored list reference, which is null when it was never set.
     */
    public List<TFPassCenterPassListItemTagsItem> getTags() {
        return tags;
    }

    public String getPromotion_desc() {
        return promotion_desc;
    }

    public void setTags(List<TFPassCenterPassListItemTagsItem> tags) {
        this.tags = tags;
    }

    public void setPromotion_desc(String promotion_desc) {
        this.promotion_desc = promotion_desc;
    }
}
