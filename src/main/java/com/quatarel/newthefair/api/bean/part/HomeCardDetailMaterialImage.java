package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class HomeCardDetailMaterialImage implements Serializable {
    private String url;
    private String link;
    /**
     * This type nests itself through image, so a chain of parts ends only where a response leaves
     * image null.
     */
    private HomeCardDetailMaterialImage image;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public HomeCardDetailMaterialImage getImage() {
        return image;
    }

    public void setImage(HomeCardDetailMaterialImage image) {
        this.image = image;
    }
}
