package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class TFPassCenterServerExplain implements Serializable {
    private String title;
    /**
     * text_list keeps the response order. It is null when absent and empty when the key holds no
     * entries.
     */
    private List<String> text_list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getText_list() {
        return text_list;
    }

    public void setText_list(List<String> text_list) {
        this.text_list = text_list;
    }
}
