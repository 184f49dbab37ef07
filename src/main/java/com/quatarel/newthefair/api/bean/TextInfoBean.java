package com.quatarel.newthefair.api.bean;

import java.io.Serializable;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class TextInfoBean implements Serializable {
    /**
     * Shared by CalendarFeed content and GoldExchangeRuleMoneyInfo num; a change here alters both.
     */
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
