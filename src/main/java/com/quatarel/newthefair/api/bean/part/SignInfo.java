/*
 * Holds two sign texts, an opaque check parameter string and four sign flags, each set and read
 * through a plain getter and setter with no checks or derived values.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class SignInfo implements Serializable {

    private String sub_sign_text;
    private String sign_text;
    /**
     * Kept as one opaque string; nothing here splits, parses or validates it.
     */
    private String check_sign_params;
    /**
     * The four flags are independent primitives that default to false, so an instance whose flags
     * were never set reports that signing is not possible, that no button or dialog is shown, and
     * that nothing is signed; no setter keeps the flags consistent with one another.
     */
    private boolean can_sign;
    private boolean show_sign_button;
    private boolean show_sign_dialog;
    private boolean signed;

    public String getSign_text() {
        return sign_text;
    }

    public void setSign_text(String sign_text) {
        this.sign_text = sign_text;
    }

    public String getSub_sign_text() {
        return sub_sign_text;
    }

    public void setSub_sign_text(String sub_sign_text) {
        this.sub_sign_text = sub_sign_text;
    }

    public String getCheck_sign_params() {
        return check_sign_params;
    }

    public void setCheck_sign_params(String check_sign_params) {
        this.check_sign_params = check_sign_params;
    }

    public boolean isCan_sign() {
        return can_sign;
    }

    public void setCan_sign(boolean can_sign) {
        this.can_sign = can_sign;
    }

    public boolean isShow_sign_button() {
        return show_sign_button;
    }

    public void setShow_sign_button(boolean show_sign_button) {
        this.show_sign_button = show_sign_button;
    }

    public boolean isShow_sign_dialog() {
        return show_sign_dialog;
    }

    public void setShow_sign_dialog(boolean show_sign_dialog) {
        this.show_sign_dialog = show_sign_dialog;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }
}
