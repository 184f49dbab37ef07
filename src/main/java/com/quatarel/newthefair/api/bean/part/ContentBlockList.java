/*
 * One block of content: a type string alongside two titles, body text, two CoverImg images and a
 * video url. The bean does no work of its own and ties no field to the value of type, so any mix
 * of these may be set or null.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class ContentBlockList implements Serializable {
    /**
     * A plain String rather than an enum, so any type value the response sends fits in this field.
     */
    private String type;
    private String title;
    private String sub_title;
    private String content;
    /**
     * image and cover_image share the CoverImg type but are separate keys; setting one leaves the
     * other untouched.
     */
    private CoverImg image;
    private CoverImg cover_image;
    private String video_url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public CoverImg getImage() {
        return image;
    }

    public void setImage(CoverImg image) {
        this.image = image;
    }

    public CoverImg getCover_image() {
        return cover_image;
    }

    public void setCover_image(CoverImg cover_image) {
        this.cover_image = cover_image;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
