/*
 * Reports the server's state: an opening flag, a server timestamp, last and next time points, a
 * text to show, a link and optional LauchScreenInfo. Values come in through setters and leave
 * unchanged through getters. Nothing here compares or converts the times.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class CheckServerStatus implements Serializable {
    private String link;
    /**
     * Time values are longs that default to 0, so a missing key cannot be told apart from a real
     * zero.
     */
    private long server_timestamp;
    /**
     * False unless set, so an absent value reads the same as an explicit false.
     */
    private boolean opening_status;
    private long last_time_point;
    private long next_time_point;
    private String show_text;
    /**
     * Null when no launch screen data was set; the type name is spelled LauchScreenInfo.
     */
    private LauchScreenInfo launchscreen;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public long getServer_timestamp() {
        return server_timestamp;
    }

    public void setServer_timestamp(long server_timestamp) {
        this.server_timestamp = server_timestamp;
    }

    public boolean isOpening_status() {
        return opening_status;
    }

    public void setOpening_status(boolean opening_status) {
        this.opening_status = opening_status;
    }

    public long getLast_time_point() {
        return last_time_point;
    }

    public void setLast_time_point(long last_time_point) {
        this.last_time_point = last_time_point;
    }

    public long getNext_time_point() {
        return next_time_point;
    }

    public void setNext_time_point(long next_time_point) {
        this.next_time_point = next_time_point;
    }

    public String getShow_text() {
        return show_text;
    }

    public void setShow_text(String show_text) {
        this.show_text = show_text;
    }

    public void setLaunchscreen(LauchScreenInfo launchscreen) {
        this.launchscreen = launchscreen;
    }

    public LauchScreenInfo getLaunchscreen() {
        return launchscreen;
    }
}
