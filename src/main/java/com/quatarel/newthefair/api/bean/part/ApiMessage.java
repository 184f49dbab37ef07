package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * The message of a response: the action to take ("toast" shows the text) and its text.
 */
public class ApiMessage implements Serializable {
    /**
     * Null when the key is absent; compare with "toast".equals(action) to avoid a
     * NullPointerException.
     */
    private String action;
    private String text;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
