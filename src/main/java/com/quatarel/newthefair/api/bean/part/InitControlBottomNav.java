/*
 * Describes one entry of a bottom navigation bar from the init control data. It holds four strings
 * for text, label, page label and link, plus a nested icon object, each stored as set with no
 * checks.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class InitControlBottomNav implements Serializable {
    private String text;
    private String label;
    private String page_label;
    private String link;
    private InitControlBottomNavIcon icon;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPage_label() {
        return page_label;
    }

    public void setPage_label(String page_label) {
        this.page_label = page_label;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Returns the held icon object itself rather than a copy, so edits made to it change this
     * entry.
     */
    public InitControlBottomNavIcon getIcon() {
        return icon;
    }

    public void setIcon(InitControlBottomNavIcon icon) {
        this.icon = icon;
    }
}
