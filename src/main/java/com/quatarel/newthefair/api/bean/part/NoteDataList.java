/*
 * Holds one batch of NoteData items with item_count, item_per_page and last_item_id, and the
 * fields are declared below the accessors that use them. It keeps no page number, page count or
 * first item id, so last_item_id is the only item id it carries.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

public class NoteDataList implements Serializable{
    public List<NoteData> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<NoteData> item_list) {
        this.item_list = item_list;
    }

    public String getLast_item_id() {
        return last_item_id;
    }

    public void setLast_item_id(String last_item_id) {
        this.last_item_id = last_item_id;
    }

    public int getItem_count() {
        return item_count;
    }

    public void setItem_count(int item_count) {
        this.item_count = item_count;
    }

    private List<NoteData> item_list;
    private String last_item_id;
    private int item_count;
    private int item_per_page;

    public int getItem_per_page() {
        return item_per_page;
    }

    public void setItem_per_page(int item_per_page) {
        this.item_per_page = item_per_page;
    }
}
