package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class InitControlLoginType implements Serializable {
    /**
     * These are declared as ArrayList, so the setters accept no other List type. Either list is
     * null when its key is absent.
     */
    private ArrayList<String> cn;
    private ArrayList<String> jp;

    public ArrayList<String> getCn() {
        return cn;
    }

    public void setCn(ArrayList<String> cn) {
        this.cn = cn;
    }

    public ArrayList<String> getJp() {
        return jp;
    }

    public void setJp(ArrayList<String> jp) {
        this.jp = jp;
    }
}
