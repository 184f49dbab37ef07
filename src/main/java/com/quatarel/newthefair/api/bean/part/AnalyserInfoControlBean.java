/*
 * Holds three boolean switches, hide_module, hide_go_detail and hide_self_desc, each false unless
 * a setter sets it.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class AnalyserInfoControlBean implements Serializable {
    /**
     * The is-prefixed getters make the bean property names hide_module and so on, matching the
     * field names exactly.
     */
    private boolean hide_module;
    private boolean hide_go_detail;
    private boolean hide_self_desc;

    public boolean isHide_module() {
        return hide_module;
    }

    public void setHide_module(boolean hide_module) {
        this.hide_module = hide_module;
    }

    public boolean isHide_go_detail() {
        return hide_go_detail;
    }

    public void setHide_go_detail(boolean hide_go_detail) {
        this.hide_go_detail = hide_go_detail;
    }

    public boolean isHide_self_desc() {
        return hide_self_desc;
    }

    public void setHide_self_desc(boolean hide_self_desc) {
        this.hide_self_desc = hide_self_desc;
    }
}
