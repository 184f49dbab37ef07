package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * One marked passage of a manuscript, sent as an element of the "marks" JSON array: the
 * paragraph id, the start and end of the selection in it, and the selected text.
 */
public class CrateMarkupNoteBean implements Serializable {
    private String id;
    private int start;
    private int end;
    private String text;

    /**
     * The four-argument constructor removes Java's implicit no-argument one; this restores it for
     * code that instantiates and then sets fields.
     */
    public CrateMarkupNoteBean() {
    }

    /**
     * Stores values as given; nothing here relates start, end and the length of text.
     */
    public CrateMarkupNoteBean(String id, int start, int end, String text) {
        this.id = id;
        this.start = start;
        this.end = end;
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
