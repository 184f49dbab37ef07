/*
 * Holds one page of GoldExchangeListItem entries together with paging figures and a
 * GoldExchangeListBalanceInfo. All paging figures, page included, are strings, so a caller
 * comparing page with page_count must parse both first. Example: as strings "10" sorts before "9",
 * while as numbers 10 is greater.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

public class GoldExchangeListInfo implements Serializable {
    private String last_item_id;
    private List<GoldExchangeListItem> item_list;
    private String item_count;
    private String item_per_page;
    private String page;
    private String page_count;
    /**
     * Balance data sits beside the list rather than in any item, and is null when not set.
     */
    private GoldExchangeListBalanceInfo balance_info;

    public String getLast_item_id() {
        return last_item_id;
    }

    public void setLast_item_id(String last_item_id) {
        this.last_item_id = last_item_id;
    }

    public List<GoldExchangeListItem> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<GoldExchangeListItem> item_list) {
        this.item_list = item_list;
    }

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

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPage_count() {
        return page_count;
    }

    public void setPage_count(String page_count) {
        this.page_count = page_count;
    }

    public GoldExchangeListBalanceInfo getBalance_info() {
        return balance_info;
    }

    public void setBalance_info(GoldExchangeListBalanceInfo balance_info) {
        this.balance_info = balance_info;
    }
}
