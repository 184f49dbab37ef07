package com.quatarel.newthefair.api.bean;

import java.io.Serializable;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class DrawItemInfo implements Serializable {
    /**
     * All three are kept as the text sent; date is not parsed, so callers can only show or compare
     * it as a string.
     */
    private String text;
    private String date;
    private String status_text;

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

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }
}
