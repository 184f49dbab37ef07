/*
 * Bundles one page of a scholarship listing: the balance info, a withdraw button, a help message,
 * the list of scholarship items, and two paging numbers. Nested objects and the list are held by
 * reference, so changes made through a getter reach this bean.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class ScholarshipListBalance implements Serializable {
    private ScholarshipBalanceInfo balance_info;
    private ButtonActionBean balance_withdraw_btn;
    private String help_message;
    private List<ScholarshipItem> item_list;
    /**
     * Both paging fields are int, so they cannot be null; a bean whose setters were never called
     * reports page 0 and page_count 0.
     */
    private int page;
    private int page_count;

    public ScholarshipBalanceInfo getBalance_info() {
        return balance_info;
    }

    public void setBalance_info(ScholarshipBalanceInfo balance_info) {
        this.balance_info = balance_info;
    }

    public ButtonActionBean getBalance_withdraw_btn() {
        return balance_withdraw_btn;
    }

    public void setBalance_withdraw_btn(ButtonActionBean balance_withdraw_btn) {
        this.balance_withdraw_btn = balance_withdraw_btn;
    }

    public String getHelp_message() {
        return help_message;
    }

    public void setHelp_message(String help_message) {
        this.help_message = help_message;
    }

    public List<ScholarshipItem> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<ScholarshipItem> item_list) {
        this.item_list = item_list;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }
}
