package com.quatarel.newthefair.api.bean.part;

import com.quatarel.newthefair.api.bean.TextInfoBean;

import java.io.Serializable;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class GoldExchangeRuleMoneyInfo implements Serializable {
    private String title;
    /**
     * A TextInfoBean, not a number; its text needs parsing before arithmetic, and it is null when
     * the key is absent.
     */
    private TextInfoBean num;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TextInfoBean getNum() {
        return num;
    }

    public void setNum(TextInfoBean num) {
        this.num = num;
    }
}
