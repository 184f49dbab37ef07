package com.quatarel.newthefair.bean;

import java.io.Serializable;

/**
 * Where an @ mention starts in a comment and where its text ends.
 */
public class AtUserRange implements Serializable {
    /**
     * Indexes into the comment text; unset fields read 0.
     */
    private int startIndex;
    private int range;

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }
}
