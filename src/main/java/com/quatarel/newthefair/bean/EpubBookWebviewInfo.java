/*
 * Serializable holder that pairs a bookId with a list of chapterHeight values and one
 * webviewHeight, all read and written through plain accessors.
 */
package com.quatarel.newthefair.bean;

import java.io.Serializable;
import java.util.List;

public class EpubBookWebviewInfo implements Serializable{
    private String  bookId;

    /**
     * Kept as strings rather than numbers, so readers must parse each entry.
     */
    private List<String> chapterHeight;

    private int webviewHeight;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public List<String> getChapterHeight() {
        return chapterHeight;
    }

    public void setChapterHeight(List<String> chapterHeight) {
        this.chapterHeight = chapterHeight;
    }

    public int getWebviewHeight() {
        return webviewHeight;
    }

    public void setWebviewHeight(int webviewHeight) {
        this.webviewHeight = webviewHeight;
    }
}
