/*
 * Stores a reading position as a scroll direction, current and total page numbers, and nested
 * content size and offset objects, each behind a plain getter and setter.
 */
package com.quatarel.newthefair.api.bean;

import java.io.Serializable;

public class EpubProgressInfo implements Serializable {
    private String scroll_direction;
    /**
     * Page numbers are kept as Strings, so any arithmetic needs parsing first: Integer.parseInt of
     * "12" gives 12, while null or non-digit text throws NumberFormatException.
     */
    private String page_number;
    private String total_page_number;
    /**
     * Size and offset are separate objects, and each stays null until its setter runs.
     */
    private EpubProgressContentSize content_size;
    private EpubProgressContentOffset content_offset;

    public String getScroll_direction() {
        return scroll_direction;
    }

    public void setScroll_direction(String scroll_direction) {
        this.scroll_direction = scroll_direction;
    }

    public String getPage_number() {
        return page_number;
    }

    public void setPage_number(String page_number) {
        this.page_number = page_number;
    }

    public String getTotal_page_number() {
        return total_page_number;
    }

    public void setTotal_page_number(String total_page_number) {
        this.total_page_number = total_page_number;
    }

    public EpubProgressContentSize getContent_size() {
        return content_size;
    }

    public void setContent_size(EpubProgressContentSize content_size) {
        this.content_size = content_size;
    }

    public EpubProgressContentOffset getContent_offset() {
        return content_offset;
    }

    public void setContent_offset(EpubProgressContentOffset content_offset) {
        this.content_offset = content_offset;
    }
}
