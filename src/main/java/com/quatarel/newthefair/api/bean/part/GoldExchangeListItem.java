package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class GoldExchangeListItem implements Serializable {
    private String text;
    /**
     * Unparsed string; no date validity is checked here.
     */
    private String date;
    /**
     * Display text, not a number; summing amounts needs parsing that can fail.
     */
    private String amount_text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAmount_text() {
        return amount_text;
    }

    public void setAmount_text(String amount_text) {
        this.amount_text = amount_text;
    }
}
