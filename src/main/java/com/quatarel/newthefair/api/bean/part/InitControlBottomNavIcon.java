/*
 * Pairs two strings for a bottom navigation icon, highlight and normal. Both stay null until set.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class InitControlBottomNavIcon implements Serializable {

    private String highlight;
    private String normal;

    public String getHighlight() {
        return highlight;
    }
    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }
    public String getNormal() {
        return normal;
    }
    public void setNormal(String normal) {
        this.normal = normal;
    }
}
