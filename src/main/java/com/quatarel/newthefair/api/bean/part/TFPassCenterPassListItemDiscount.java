/*
 * Pairs a discount value whose type is not fixed with its display text; both are plain accessors,
 * and nothing derives the text from the value.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class TFPassCenterPassListItemDiscount implements Serializable {
    private Object discount;
    private String discount_text;

    public Object getDiscount()
    {
        return discount;
    }

    public String getDiscount_text()
    {
        return discount_text;
    }

    public void setDiscount(Object discount)
    {
        this.discount = discount;
    }

    public void setDiscount_text(String discount_text)
    {
        this.discount_text = discount_text;
    }


}
