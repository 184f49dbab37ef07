/*
 * Extends MineAvailableBook, so each search section carries a TFBookItem page with its paging
 * fields. It adds presentation fields: head_icon, item_type, more_btn, title, search_hint_text and
 * search_content_message. SearchResult holds a list of these plus a single one as recommend_list.
 */
package com.quatarel.newthefair.api.bean.part;

public class SearchData extends MineAvailableBook {

    private CoverImg head_icon;
    /**
     * A free string; nothing here limits its values.
     */
    private String item_type;
    private ButtonActionBean more_btn;
    private String title;
    private String search_hint_text;
    private String search_content_message;

    public String getSearch_content_message() {
        return search_content_message;
    }

    public void setSearch_content_message(String search_content_message) {
        this.search_content_message = search_content_message;
    }

    public String getSearch_hint_text() {
        return search_hint_text;
    }

    public void setSearch_hint_text(String search_hint_text) {
        this.search_hint_text = search_hint_text;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ButtonActionBean getMore_btn() {
        return more_btn;
    }

    public void setMore_btn(ButtonActionBean more_btn) {
        this.more_btn = more_btn;
    }

    public CoverImg getHead_icon() {
        return head_icon;
    }

    public void setHead_icon(CoverImg head_icon) {
        this.head_icon = head_icon;
    }
}
