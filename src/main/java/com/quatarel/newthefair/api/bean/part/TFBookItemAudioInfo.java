/*
 * Groups one TFBookItem with a list of TFBookItem entries to play alongside it and an untyped
 * extra value. The getters return the stored references, so changing a returned list changes this
 * object's state.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

public class TFBookItemAudioInfo implements Serializable {

    private TFBookItem item_info;
    private List<TFBookItem> play_list;
    /**
     * Typed as Object, so callers must check and cast whatever was stored; it may be null.
     */
    private Object ext;

    public TFBookItem getItem_info() {
        return item_info;
    }

    public void setItem_info(TFBookItem item_info) {
        this.item_info = item_info;
    }

    public List<TFBookItem> getPlay_list() {
        return play_list;
    }

    public void setPlay_list(List<TFBookItem> play_list) {
        this.play_list = play_list;
    }

    public Object getExt() {
        return ext;
    }

    public void setExt(Object ext) {
        this.ext = ext;
    }
}
