/*
 * Holds two independent boolean flags, each false until set. Their is and set accessors follow
 * JavaBeans naming, so bean tooling maps them to hide_desc and hide_self_desc.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 我的页面数据
 */
public class UserInfoDetailControl implements Serializable {
    private boolean hide_self_desc;
    private boolean hide_desc;

    public boolean isHide_desc() {
        return hide_desc;
    }

    public void setHide_desc(boolean hide_desc) {
        this.hide_desc = hide_desc;
    }

    public boolean isHide_self_desc() {
        return hide_self_desc;
    }

    public void setHide_self_desc(boolean hide_self_desc) {
        this.hide_self_desc = hide_self_desc;
    }
}
