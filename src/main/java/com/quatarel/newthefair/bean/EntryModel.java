/*
 * Serializable holder for one entry: a title, an action string, a downAudioList string and the
 * showGrayLiine flag. Every field has a plain getter and setter, and no value is checked.
 */
package com.quatarel.newthefair.bean;

import java.io.Serializable;

public class EntryModel implements Serializable{
    private String title;
    private String action;
    private String downAudioList;
    private boolean showGrayLiine;
    /**
     * Leaves the strings null and showGrayLiine false until setters run.
     */
    public  EntryModel(){}

    /**
     * Stores the four values as given, nulls included.
     */
    public EntryModel(String title, String action, String downAudioList, boolean showGrayLiine) {
        this.title = title;
        this.action = action;
        this.downAudioList = downAudioList;
        this.showGrayLiine = showGrayLiine;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getDownAudioList() {
        return downAudioList;
    }

    public void setDownAudioList(String downAudioList) {
        this.downAudioList = downAudioList;
    }

    public boolean isShowGrayLiine() {
        return showGrayLiine;
    }

    public void setShowGrayLiine(boolean showGrayLiine) {
        this.showGrayLiine = showGrayLiine;
    }
}
