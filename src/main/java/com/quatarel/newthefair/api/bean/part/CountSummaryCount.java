package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class CountSummaryCount implements Serializable {
    /**
     * A string, not a number, so arithmetic on it needs parsing and can fail on non-numeric text.
     */
    private String count;
    private String text;
    private List<String> avatar;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<String> getAvatar() {
        return avatar;
    }

    public void setAvatar(List<String> avatar) {
        this.avatar = avatar;
    }
}
