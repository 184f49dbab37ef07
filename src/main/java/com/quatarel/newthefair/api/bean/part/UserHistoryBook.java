/*
 * Carries one page of TFMillionaireBookItem entries, the paging numbers that describe it, and an
 * untyped ext_info value. The class only stores values: nothing checks that item_list's size
 * matches item_count or item_per_page, or that page lies within page_count.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

/**
 * 历史订单
 */
public class UserHistoryBook implements Serializable{
    /**
     * Typed Object, so any value is kept as given and callers must test its runtime type before
     * casting.
     */
    private Object ext_info;

    public Object getExt_info() {
        return ext_info;
    }

    public void setExt_info(Object ext_info) {
        this.ext_info = ext_info;
    }

    private List<TFMillionaireBookItem> item_list;
    /**
     * These int fields default to 0 when never set, so a 0 read back cannot be told apart from a
     * value that was never supplied.
     */
    private int item_count;
    private int item_per_page;
    private int page_count;
    private String last_item_id;
    private int page;

    public List<TFMillionaireBookItem> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<TFMillionaireBookItem> item_list) {
        this.item_list = item_list;
    }

    public int getItem_count() {
        return item_count;
    }

    public void setItem_count(int item_count) {
        this.item_count = item_count;
    }

    public int getItem_per_page() {
        return item_per_page;
    }

    public void setItem_per_page(int item_per_page) {
        this.item_per_page = item_per_page;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public String getLast_item_id() {
        return last_item_id;
    }

    public void setLast_item_id(String last_item_id) {
        this.last_item_id = last_item_id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
