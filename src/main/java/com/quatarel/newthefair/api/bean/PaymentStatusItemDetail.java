package com.quatarel.newthefair.api.bean;

import java.io.Serializable;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class PaymentStatusItemDetail implements Serializable {
    /**
     * Kept as the raw string from the response; no set of values is checked here.
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
