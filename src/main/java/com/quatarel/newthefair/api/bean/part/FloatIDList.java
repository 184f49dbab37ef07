package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class FloatIDList implements Serializable {
    /**
     * Declared as ArrayList, not List; the setter takes the caller's list itself, not a copy.
     */
    private ArrayList<String> ids;

    public ArrayList<String> getIds() {
        return ids;
    }

    public void setIds(ArrayList<String> ids) {
        this.ids = ids;
    }
}
