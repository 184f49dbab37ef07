/*
 * Holds withdraw data: a scholarship string, a title and a button as TextInfoBean objects, a help
 * message and a minimum amount whose type is not fixed, each behind a plain getter and setter.
 */
package com.quatarel.newthefair.api.bean;

import java.io.Serializable;

public class WithdrawCenterInfo implements Serializable {


    private String scholarship;
    private TextInfoBean title;
    private TextInfoBean withdraw_btn;
    private String help_message;
    /**
     * Typed as Object, so callers must check its runtime type with instanceof before casting; a
     * wrong cast throws ClassCastException.
     */
    private Object min_amount;
    public String getScholarship() {
        return scholarship;
    }

    public void setScholarship(String scholarship) {
        this.scholarship = scholarship;
    }

    public TextInfoBean getTitle() {
        return title;
    }

    public void setTitle(TextInfoBean title) {
        this.title = title;
    }

    public TextInfoBean getWithdraw_btn() {
        return withdraw_btn;
    }

    public void setWithdraw_btn(TextInfoBean withdraw_btn) {
        this.withdraw_btn = withdraw_btn;
    }

    public String getHelp_message() {
        return help_message;
    }

    public void setHelp_message(String help_message) {
        this.help_message = help_message;
    }

    public Object getMin_amount() {
        return min_amount;
    }

    public void setMin_amount(Object min_amount) {
        this.min_amount = min_amount;
    }
}
