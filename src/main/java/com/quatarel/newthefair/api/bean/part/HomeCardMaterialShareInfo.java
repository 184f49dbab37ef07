/*
 * Carries share data for a home card material: three strings, a CoverImg image and an untyped
 * weapp value, each read and written only through its own getter and setter.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class HomeCardMaterialShareInfo implements Serializable {
    private String title;
    private String text;
    private String link;
    private CoverImg image;
    /**
     * Typed Object, so any value passed to setWeapp is kept unchanged and callers must cast it
     * when reading.
     */
    private Object weapp;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public CoverImg getImage() {
        return image;
    }

    public void setImage(CoverImg image) {
        this.image = image;
    }

    public Object getWeapp() {
        return weapp;
    }

    public void setWeapp(Object weapp) {
        this.weapp = weapp;
    }
}
