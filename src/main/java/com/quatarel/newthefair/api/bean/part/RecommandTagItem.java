/*
 * Holds a list of TFBookItem together with paging values. Unlike MineAvailableBook, every count
 * and id here is a String, so a caller that needs numbers must parse them and handle null or
 * non-numeric text.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

public class RecommandTagItem implements Serializable{
    private List< TFBookItem> item_list ;

    public List<TFBookItem> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<TFBookItem> item_list) {
        this.item_list = item_list;
    }
    /**
     * item_count is text, not an int; for example, "20" must be parsed before any arithmetic.
     */
    private String item_count;

    public String getItem_count() {
        return item_count;
    }

    public void setItem_count(String item_count) {
        this.item_count = item_count;
    }

    public String getItem_per_page() {
        return item_per_page;
    }

    public void setItem_per_page(String item_per_page) {
        this.item_per_page = item_per_page;
    }

    public String getPage_count() {
        return page_count;
    }

    public void setPage_count(String page_count) {
        this.page_count = page_count;
    }

    public String getFirst_item_id() {
        return first_item_id;
    }

    public void setFirst_item_id(String first_item_id) {
        this.first_item_id = first_item_id;
    }

    public String getLast_item_id() {
        return last_item_id;
    }

    public void setLast_item_id(String last_item_id) {
        this.last_item_id = last_item_id;
    }

    /**
     * These four fields are declared after their accessors. Like item_count, they are plain
     * strings with no format check.
     */
    private String item_per_page ;
    private String page_count ;
    private String first_item_id ;
    private String last_item_id ;
}
