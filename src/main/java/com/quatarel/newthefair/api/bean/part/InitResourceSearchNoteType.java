package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class InitResourceSearchNoteType implements Serializable {
    private String txt;
    /**
     * icon here is a plain String, unlike the nested icon part of InitControlBottomNav.
     */
    private String icon;

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
