/*
 * Describes one button of a toolbar requested by a web page: its identity, title and colours,
 * images, size hints and callback. Every value, numbers included, is kept as text and nothing is
 * converted or validated here. The code that builds the button must parse each value and handle
 * null or malformed input.
 */
package com.quatarel.newthefair.bean;

import java.io.Serializable;

/**
 * A button (or "space") of a toolbar a web page asks for; sizes are numbers as text.
 */
public class WebViewToolBarButtonModel implements Serializable {
    /**
     * Tells a real button apart from a "space"; no other values are checked here.
     */
    private String type;
    /**
     * Lets the page tell its buttons apart; uniqueness is not enforced.
     */
    private String identifier;
    private String title;
    /**
     * Colours as text. highlight_title_color is the alternate title colour for the highlighted
     * state.
     */
    private String title_color;
    private String highlight_title_color;
    /**
     * Both a background colour and a background image may be present; this class does not pick
     * one.
     */
    private String bg_color;
    private String bg_image;
    private String image;
    /**
     * A number as text, for example "24". Callers parse it and must cope with null or text that is
     * not a number.
     */
    private String max_image_height;
    private String corner_radius;
    /**
     * Shares as text with no fixed scale here; min_width_percentage is a lower bound for the width
     * share.
     */
    private String width_percentage;
    private String min_width_percentage;
    private String height_percentage;
    /**
     * Text the page supplies for when the button is pressed, kept unparsed.
     */
    private String call_back;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_color() {
        return title_color;
    }

    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }

    public String getHighlight_title_color() {
        return highlight_title_color;
    }

    public void setHighlight_title_color(String highlight_title_color) {
        this.highlight_title_color = highlight_title_color;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMax_image_height() {
        return max_image_height;
    }

    public void setMax_image_height(String max_image_height) {
        this.max_image_height = max_image_height;
    }

    public String getCorner_radius() {
        return corner_radius;
    }

    public void setCorner_radius(String corner_radius) {
        this.corner_radius = corner_radius;
    }

    public String getWidth_percentage() {
        return width_percentage;
    }

    public void setWidth_percentage(String width_percentage) {
        this.width_percentage = width_percentage;
    }

    public String getMin_width_percentage() {
        return min_width_percentage;
    }

    public void setMin_width_percentage(String min_width_percentage) {
        this.min_width_percentage = min_width_percentage;
    }

    public String getHeight_percentage() {
        return height_percentage;
    }

    public void setHeight_percentage(String height_percentage) {
        this.height_percentage = height_percentage;
    }

    public String getCall_back() {
        return call_back;
    }

    public void setCall_back(String call_back) {
        this.call_back = call_back;
    }
}
