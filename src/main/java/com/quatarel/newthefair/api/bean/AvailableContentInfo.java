/*
 * Carries one content item's data: identifiers and titles as strings, an attachment and share info
 * as nested objects, two boolean flags, an untyped extra and a CoverImg. Every member is a field
 * with a plain getter and setter. No method reads another field, so nothing here checks that the
 * values agree with each other.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.bean.part.CoverImg;
import com.quatarel.newthefair.api.bean.part.HomeCardMaterialShare;

import java.io.Serializable;

public class AvailableContentInfo implements Serializable {

    private String content_id;
    private String title;
    private String subtitle;
    private String analyser_content;
    private AvailableContentAttachment attachment;
    private HomeCardMaterialShare share_info;
    private String item_title;
    /**
     * Both flags are primitive booleans and read false until set, so a false value cannot be told
     * apart from a missing one.
     */
    private boolean submit_comment;
    /**
     * Its getter is isIs_rating and its setter setIs_rating, so lookups of accessors by name must
     * use those exact forms.
     */
    private boolean is_rating;
    /**
     * Declared as Object, so callers must test its runtime type with instanceof before casting; a
     * wrong cast throws ClassCastException.
     */
    private Object ext_info;
    /**
     * Typed as CoverImg, so its getter hands back an object rather than a String.
     */
    private CoverImg share_qr_img_url;

    public CoverImg getShare_qr_img_url() {
        return share_qr_img_url;
    }

    public void setShare_qr_img_url(CoverImg share_qr_img_url) {
        this.share_qr_img_url = share_qr_img_url;
    }

    public String getItem_title() {
        return item_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public boolean isSubmit_comment() {
        return submit_comment;
    }

    public void setSubmit_comment(boolean submit_comment) {
        this.submit_comment = submit_comment;
    }

    public boolean isIs_rating() {
        return is_rating;
    }

    public void setIs_rating(boolean is_rating) {
        this.is_rating = is_rating;
    }

    public Object getExt_info() {
        return ext_info;
    }

    public void setExt_info(Object ext_info) {
        this.ext_info = ext_info;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getAnalyser_content() {
        return analyser_content;
    }

    public void setAnalyser_content(String analyser_content) {
        this.analyser_content = analyser_content;
    }

    public AvailableContentAttachment getAttachment() {
        return attachment;
    }

    public void setAttachment(AvailableContentAttachment attachment) {
        this.attachment = attachment;
    }
    public HomeCardMaterialShare getShare_info() {
        return share_info;
    }

    public void setShare_info(HomeCardMaterialShare share_info) {
        this.share_info = share_info;
    }
}
