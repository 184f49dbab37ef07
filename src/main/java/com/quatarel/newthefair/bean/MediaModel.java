package com.quatarel.newthefair.bean;

import java.io.Serializable;

/**
 * A gallery image: its file path (data) and whether it is selected.
 */
public class MediaModel implements Serializable {
    private String data;
    private boolean check;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Named isCheck, so bean tools see the property as check.
     */
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
