package com.quatarel.newthefair.api.bean;

import java.io.Serializable;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class PaymentStatusInfo implements Serializable {
    private String order_status;
    /**
     * Null when the response has no item_detail key, so read its status through a null check.
     */
    private PaymentStatusItemDetail item_detail;

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public PaymentStatusItemDetail getItem_detail() {
        return item_detail;
    }

    public void setItem_detail(PaymentStatusItemDetail item_detail) {
        this.item_detail = item_detail;
    }
}
