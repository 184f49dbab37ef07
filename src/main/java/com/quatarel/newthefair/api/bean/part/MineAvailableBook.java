/*
 * Describes one page of TFBookItem results together with paging data: item_count, item_per_page,
 * page, page_count, first_item_id, last_item_id and a show_more flag. Fields hold only what their
 * setters receive. Nothing derives page_count from item_count or checks that page is in range.
 * SearchData extends this class, so each search section carries these same fields.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

public class MineAvailableBook implements Serializable {

    /**
     * Typed as Object, so its shape is unknown here; callers must check the runtime type before
     * casting.
     */
    private Object ext_info;
    private String first_item_id;
    private int item_count;
    /**
     * Holds the list it is given; it is null until set, which is different from an empty page.
     */
    private List<TFBookItem> item_list;
    private int item_per_page;
    private String last_item_id;
    private int page;
    private int page_count;
    private boolean show_more;

    public boolean isShow_more() {
        return show_more;
    }

    public void setShow_more(boolean show_more) {
        this.show_more = show_more;
    }

    public Object getExt_info() {
        return ext_info;
    }

    public void setExt_info(Object ext_info) {
        this.ext_info = ext_info;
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
    public List<TFBookItem> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<TFBookItem> item_list) {
        this.item_list = item_list;
    }

    public String getFirst_item_id() {
        return first_item_id;
    }

    public void setFirst_item_id(String first_item_id) {
        this.first_item_id = first_item_id;
    }

}
