/*
 * Adds a list of ButtonActionBean entries, null until set, to everything it inherits from
 * ShareConfirm.
 */
package com.quatarel.newthefair.api.bean.part;

import java.util.List;

public class DialogBtnBean extends ShareConfirm {
    private List<ButtonActionBean> btns;

    public List<ButtonActionBean> getBtns() {
        return btns;
    }

    public void setBtns(List<ButtonActionBean> btns) {
        this.btns = btns;
    }
}
