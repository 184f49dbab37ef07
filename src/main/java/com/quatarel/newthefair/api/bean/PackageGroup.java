package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.bean.part.TFBookItem;

import java.io.Serializable;
import java.util.List;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class PackageGroup implements Serializable {
    private String title;
    /**
     * The element type must stay Serializable, or serializing a group with a non-empty list throws
     * NotSerializableException.
     */
    private List<TFBookItem> item_list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TFBookItem> getItem_list() {
        return item_list;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setItem_list(List<TFBookItem> item_list) {
        this.item_list = item_list;
    }
}
