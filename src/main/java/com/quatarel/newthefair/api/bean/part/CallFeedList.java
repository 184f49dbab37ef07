package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class CallFeedList implements Serializable {
    /**
     * Null, not empty, when the key is absent; check before iterating.
     */
    private List<HomeCardDetailMaterialFeed> item_list;
    /**
     * Primitive: stays 0 when the key is absent, so 0 and a missing page look the same.
     */
    private int page;
    private String last_item_id;

    public List<HomeCardDetailMaterialFeed> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<HomeCardDetailMaterialFeed> item_list) {
        this.item_list = item_list;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getLast_item_id() {
        return last_item_id;
    }

    public void setLast_item_id(String last_item_id) {
        this.last_item_id = last_item_id;
    }
}
