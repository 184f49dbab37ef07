/*
 * Carries one note record with eight values. Seven are strings: tag id and type, text, content,
 * course name, creation time and scheme. The eighth is a CoverImg. Every value passes through its
 * setter untouched, so any parsing of ctime or tag_type is left to the code that reads it.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class NoteData implements Serializable {
    private String tag_id;
    private String tag_type;
    private String text;
    private String content;
    private String course_name;
    /**
     * Kept as a string, not a number or date, so comparing two ctime values compares their text
     * rather than their time.
     */
    private String ctime;
    private String scheme;
    /**
     * Typed CoverImg, so getShare_qr_img_url returns an image object, not a string.
     */
    private CoverImg share_qr_img_url;

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_type() {
        return tag_type;
    }

    public void setTag_type(String tag_type) {
        this.tag_type = tag_type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public CoverImg getShare_qr_img_url() {
        return share_qr_img_url;
    }

    public void setShare_qr_img_url(CoverImg share_qr_img_url) {
        this.share_qr_img_url = share_qr_img_url;
    }
}
