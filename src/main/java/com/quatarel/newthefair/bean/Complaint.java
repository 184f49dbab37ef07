/*
 * A plain serializable holder of a complaint's three values: the id of what is reported, the kind
 * of complaint and its text.
 */
package com.quatarel.newthefair.bean;

import java.io.Serializable;

/**
 * A complaint about a note or comment, sent as JSON.
 */
public class Complaint implements Serializable {
    private String id;
    /**
     * Free text; no set of allowed values is checked here.
     */
    private String type;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
