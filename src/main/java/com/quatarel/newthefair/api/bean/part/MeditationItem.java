/*
 * Holds one meditation entry for display: a title, two text lines, a link, a background image and
 * a list of action buttons. Setters store each value unchanged and getters return it, so the bean
 * does no validation or formatting.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class MeditationItem implements Serializable {
    private String title;
    private String text_1;
    private String text_2;
    private String link;
    private CoverImg bg_img;
    /**
     * The list is stored and returned by reference, so a caller that adds or removes buttons
     * through getButtons changes this item.
     */
    private List<ButtonActionBean> buttons;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText_1() {
        return text_1;
    }

    public void setText_1(String text_1) {
        this.text_1 = text_1;
    }

    public String getText_2() {
        return text_2;
    }

    public void setText_2(String text_2) {
        this.text_2 = text_2;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public CoverImg getBg_img() {
        return bg_img;
    }

    public void setBg_img(CoverImg bg_img) {
        this.bg_img = bg_img;
    }

    public List<ButtonActionBean> getButtons() {
        return buttons;
    }

    public void setButtons(List<ButtonActionBean> buttons) {
        this.buttons = buttons;
    }
}
