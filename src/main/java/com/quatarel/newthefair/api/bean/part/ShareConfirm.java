/*
 * Describes a share confirmation: whether one is needed, its title and content, and a group of
 * event buttons.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class ShareConfirm implements Serializable {
    /**
     * A boolean field defaults to false, so an instance whose setter is never called reports from
     * isNeed_confirm that no confirmation is needed.
     */
    private boolean need_confirm;
    private String title;
    private String content;
    /**
     * Held by reference; getBtn_group returns this exact list.
     */
    private List<ButtonEventBean> btn_group;

    public boolean isNeed_confirm() {
        return need_confirm;
    }

    public void setNeed_confirm(boolean need_confirm) {
        this.need_confirm = need_confirm;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ButtonEventBean> getBtn_group() {
        return btn_group;
    }

    public void setBtn_group(List<ButtonEventBean> btn_group) {
        this.btn_group = btn_group;
    }
}
