package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class CoverImg implements Serializable {
    /**
     * type is kept as a raw string; url is not checked against it.
     */
    private String type;
    private String url;
    /**
     * Null when the key is absent; read it through a null check.
     */
    private ImgInfo img_info;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ImgInfo getImg_info() {
        return img_info;
    }

    public void setImg_info(ImgInfo img_info) {
        this.img_info = img_info;
    }
}
