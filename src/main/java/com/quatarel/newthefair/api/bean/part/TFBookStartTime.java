package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class TFBookStartTime implements Serializable {
    private String text;
    /**
     * timestampString is camel case, unlike the other keys, and maps only from a key spelled
     * exactly that way.
     */
    private String timestampString;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTimestampString() {
        return timestampString;
    }

    public void setTimestampString(String timestampString) {
        this.timestampString = timestampString;
    }
}
