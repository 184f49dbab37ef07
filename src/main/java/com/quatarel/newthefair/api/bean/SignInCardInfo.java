/*
 * Holds five display strings for a sign-in card: a listen value and description, a sign-in value,
 * an icon string and a schema string, each with a plain getter and setter.
 */
package com.quatarel.newthefair.api.bean;

import java.io.Serializable;

/**
 * Each field is a String that starts null and is never checked, so code that renders these values
 * must handle null itself.
 */
public class SignInCardInfo implements Serializable {
    private String listen_value_text;
    private String listen_desc;
    private String sign_in_value_text;
    private String sign_in_icon;
    private String sign_in_schema;

    public String getListen_value_text() {
        return listen_value_text;
    }

    public void setListen_value_text(String listen_value_text) {
        this.listen_value_text = listen_value_text;
    }

    public String getListen_desc() {
        return listen_desc;
    }

    public void setListen_desc(String listen_desc) {
        this.listen_desc = listen_desc;
    }

    public String getSign_in_value_text() {
        return sign_in_value_text;
    }

    public void setSign_in_value_text(String sign_in_value_text) {
        this.sign_in_value_text = sign_in_value_text;
    }

    public String getSign_in_icon() {
        return sign_in_icon;
    }

    public void setSign_in_icon(String sign_in_icon) {
        this.sign_in_icon = sign_in_icon;
    }

    public String getSign_in_schema() {
        return sign_in_schema;
    }

    public void setSign_in_schema(String sign_in_schema) {
        this.sign_in_schema = sign_in_schema;
    }
}
