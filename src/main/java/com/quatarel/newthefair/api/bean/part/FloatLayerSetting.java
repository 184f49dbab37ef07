/*
 * Settings of a float layer: a title, a link, three CoverImg images and a ButtonActionBean button.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class FloatLayerSetting implements Serializable {
    private String title;
    /**
     * A string link kept next to the button's own data; the bean sets no rule between the two.
     */
    private String link;
    /**
     * image, bg_image and head_image are three independent keys of the same CoverImg type, so any
     * subset of them may be present.
     */
    private CoverImg image;
    private CoverImg bg_image;
    private CoverImg head_image;
    /**
     * A nested ButtonActionBean that is null when its key is absent, so a caller checks it before
     * reading into it.
     */
    private ButtonActionBean button;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public CoverImg getBg_image() {
        return bg_image;
    }

    public void setBg_image(CoverImg bg_image) {
        this.bg_image = bg_image;
    }

    public CoverImg getHead_image() {
        return head_image;
    }

    public void setHead_image(CoverImg head_image) {
        this.head_image = head_image;
    }

    public ButtonActionBean getButton() {
        return button;
    }

    public void setButton(ButtonActionBean button) {
        this.button = button;
    }
}
