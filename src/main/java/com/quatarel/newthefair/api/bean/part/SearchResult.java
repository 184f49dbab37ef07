/*
 * Holds the whole search response: a list of SearchData sections, one SearchData as
 * recommend_list, a search_content_message, and paging values for the result set as a whole. Each
 * SearchData also carries its own paging fields and message, so the values here and those inside
 * each section are separate, and nothing keeps them in step.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

public class SearchResult implements Serializable{

    private List<SearchData> search_data_list ;

    public SearchData getRecommend_list() {
        return recommend_list;
    }

    public void setRecommend_list(SearchData recommend_list) {
        this.recommend_list = recommend_list;
    }

    /**
     * Holds a single SearchData object, not a collection; it is null until set.
     */
    private SearchData recommend_list ;

    public String getSearch_content_message() {
        return search_content_message;
    }

    public void setSearch_content_message(String search_content_message) {
        this.search_content_message = search_content_message;
    }

    private String search_content_message ;

    public List<SearchData> getSearch_data_list() {
        return search_data_list;
    }

    public void setSearch_data_list(List<SearchData> search_data_list) {
        this.search_data_list = search_data_list;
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

    public String getLast_item_id() {
        return last_item_id;
    }

    public void setLast_item_id(String last_item_id) {
        this.last_item_id = last_item_id;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    /**
     * The numeric counts default to 0 and last_item_id to null when never set.
     */
    private int item_count;
    private int item_per_page;
    private String last_item_id;
    private int page_count;

}
