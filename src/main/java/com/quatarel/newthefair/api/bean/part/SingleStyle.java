/*
 * Holds two text style values, a color and a background image reference, for one element; both
 * stay null until set, and nothing checks their format.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class SingleStyle implements Serializable {

    private String color;
    private String background_image;

    public String getBackground_image() {
        return background_image;
    }

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
