/*
 * Holds favorite data for one note: its id, a count that defaults to 0 and a three-state Boolean
 * flag.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class TFBookFavorite implements Serializable {

    private String note_id;
    private int count;
    /**
     * A Boolean wrapper, so it stays null until set; unboxing a null result of getBe_favorite into
     * a boolean throws NullPointerException.
     */
    private Boolean be_favorite;

    public String getNote_id() {
        return note_id;
    }

    public void setNote_id(String note_id) {
        this.note_id = note_id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Boolean getBe_favorite() {
        return be_favorite;
    }

    public void setBe_favorite(Boolean be_favorite) {
        this.be_favorite = be_favorite;
    }
}
