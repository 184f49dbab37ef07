package com.quatarel.newthefair.api.bean;

import java.io.Serializable;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class AvailableContentAttachment implements Serializable {
    /**
     * duration is an int, so an absent key reads as 0.
     */
    private int duration;
    private String url;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
