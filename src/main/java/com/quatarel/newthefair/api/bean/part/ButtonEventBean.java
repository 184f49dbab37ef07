package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class ButtonEventBean implements Serializable {
    private String text;
    /**
     * Shares the key name action with ApiMessage but maps to a ButtonEventActionBean object, not a
     * string.
     */
    private ButtonEventActionBean action;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ButtonEventActionBean getAction() {
        return action;
    }

    public void setAction(ButtonEventActionBean action) {
        this.action = action;
    }
}
