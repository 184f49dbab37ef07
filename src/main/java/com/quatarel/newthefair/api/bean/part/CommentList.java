/*
 * Wraps one page of Comment objects with paging figures: page, item_count, page_count and
 * item_per_page as ints, and last_item_id as a string. The getter returns the stored list itself,
 * so changes made to it show up in this object.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

public class CommentList implements Serializable{
    private List<Comment> item_list;
    /**
     * Stored as a string and null unless set, unlike the int figures below, which default to 0
     * when never set.
     */
    private String last_item_id;
    private int page;
    private int item_count;
    private int page_count;
    private int item_per_page;

    public List<Comment> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<Comment> item_list) {
        this.item_list = item_list;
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
}
