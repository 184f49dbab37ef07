package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class NoteInfo implements Serializable {
    private String img_id;
    /**
     * img_status, stikers and tags are typed Object and keep whatever the parser builds, so check
     * the runtime type before casting. stikers is spelled as the response key, and renaming it
     * would stop that key from mapping.
     */
    private Object img_status;
    private Object stikers;
    private Object tags;

    public String getImg_id() {
        return img_id;
    }

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }

    public Object getImg_status() {
        return img_status;
    }

    public void setImg_status(Object img_status) {
        this.img_status = img_status;
    }

    public Object getStikers() {
        return stikers;
    }

    public void setStikers(Object stikers) {
        this.stikers = stikers;
    }

    public Object getTags() {
        return tags;
    }

    public void setTags(Object tags) {
        this.tags = tags;
    }
}
