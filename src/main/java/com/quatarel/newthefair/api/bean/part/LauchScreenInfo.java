/*
 * Describes a launch screen through four fields: a show flag, a duration held as a long, an
 * InitResourceImageLogo image and a link string. Each field has a plain getter and setter.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class LauchScreenInfo implements Serializable {
    /**
     * Defaults to 0 and accepts any long; no range check is made here.
     */
    private long duration;
    private InitResourceImageLogo image;
    private String link;

    public void setShow_launch_screen(boolean show_launch_screen) {
        this.show_launch_screen = show_launch_screen;
    }

    public boolean isShow_launch_screen() {
        return show_launch_screen;
    }

    /**
     * Declared below its accessors; it defaults to false until set.
     */
    private boolean show_launch_screen;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setImage(InitResourceImageLogo image) {
        this.image = image;
    }

    public InitResourceImageLogo getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
