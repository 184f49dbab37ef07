/*
 * Holds a HomeCardMaterialShare plus share_text and pass_record. The last two are typed as Object,
 * so any value can be stored and callers must check its type. The fields have package access, so
 * classes in this package can read them without the getters.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class PosterShareInfo implements Serializable {
    HomeCardMaterialShare share_info;

    public HomeCardMaterialShare getShare_info() {
        return share_info;
    }

    public Object getShare_text() {
        return share_text;
    }

    public void setShare_info(HomeCardMaterialShare share_info) {
        this.share_info = share_info;
    }

    public void setShare_text(Object share_text) {
        this.share_text = share_text;
    }

    Object share_text;

    public void setPass_record(Object pass_record) {
        this.pass_record = pass_record;
    }

    public Object getPass_record() {
        return pass_record;
    }

    Object pass_record;
}
