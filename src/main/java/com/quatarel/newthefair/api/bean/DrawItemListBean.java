package com.quatarel.newthefair.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class DrawItemListBean implements Serializable {
    /**
     * No serialVersionUID is declared, so adding or removing a field changes the computed one and
     * older serialized copies stop deserializing.
     */
    private List<DrawItemInfo> item_list;
    private String last_item_id;

    public List<DrawItemInfo> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<DrawItemInfo> item_list) {
        this.item_list = item_list;
    }

    public String getLast_item_id() {
        return last_item_id;
    }

    public void setLast_item_id(String last_item_id) {
        this.last_item_id = last_item_id;
    }
}
