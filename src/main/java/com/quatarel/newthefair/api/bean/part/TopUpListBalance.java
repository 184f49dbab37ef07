/*
 * Pairs the list of top-up options with their explanation block; each getter and setter stores or
 * returns the same reference, and either one is null until it is set.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

public class TopUpListBalance implements Serializable {

    private List<TopUpItem> item_list;
    private TopUpDescInfo desc_info;

    public List<TopUpItem> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<TopUpItem> item_list) {
        this.item_list = item_list;
    }

    public TopUpDescInfo getDesc_info() {
        return desc_info;
    }

    public void setDesc_info(TopUpDescInfo desc_info) {
        this.desc_info = desc_info;
    }
}
