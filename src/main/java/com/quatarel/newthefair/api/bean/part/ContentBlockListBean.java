/*
 * Holds two separate lists of ContentBlockList, introduce_desc and buy_desc. They share an element
 * type but are set and read independently, and each is null until set.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

public class ContentBlockListBean implements Serializable {
    private List<ContentBlockList> introduce_desc;
    private List<ContentBlockList> buy_desc;

    public List<ContentBlockList> getIntroduce_desc() {
        return introduce_desc;
    }

    public void setIntroduce_desc(List<ContentBlockList> introduce_desc) {
        this.introduce_desc = introduce_desc;
    }

    public List<ContentBlockList> getBuy_desc() {
        return buy_desc;
    }

    public void setBuy_desc(List<ContentBlockList> buy_desc) {
        this.buy_desc = buy_desc;
    }
}
