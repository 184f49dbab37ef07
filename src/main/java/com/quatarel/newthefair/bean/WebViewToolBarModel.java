/*
 * Groups the toolbar-wide settings a web page sends (alignment, height and background) with its
 * buttons. Like the button model, it keeps every value as text and does no checking.
 */
package com.quatarel.newthefair.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A toolbar a web page asks for.
 */
public class WebViewToolBarModel implements Serializable {
    /**
     * Text naming the alignment, interpreted by the code that lays out the buttons.
     */
    private String alignment;
    private String height;
    private String bg_color;
    private String bg_image;
    /**
     * In the page's order; null until set.
     */
    private List<WebViewToolBarButtonModel> buttons;

    public String getAlignment() {
        return alignment;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getBg_image() {
        return bg_image;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public List<WebViewToolBarButtonModel> getButtons() {
        return buttons;
    }

    public void setButtons(List<WebViewToolBarButtonModel> buttons) {
        this.buttons = buttons;
    }
}
