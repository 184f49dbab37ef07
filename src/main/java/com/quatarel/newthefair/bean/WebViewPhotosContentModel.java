package com.quatarel.newthefair.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The image urls a web page asks to show.
 */
public class WebViewPhotosContentModel implements Serializable {
    /**
     * Null when the page sends no content key.
     */
    private ArrayList<String> content;

    public ArrayList<String> getContent() {
        return content;
    }

    public void setContent(ArrayList<String> content) {
        this.content = content;
    }
}
