/*
 * Material of a home card: a url, untyped params, a list of images and a float image scale.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class HomeCardDetailMaterial implements Serializable {
    private String url;
    /**
     * Typed Object, so params keeps whatever shape the response gives, and a caller must inspect
     * or cast it before use.
     */
    private Object params;
    private List<HomeCardDetailMaterialImage> image_list;
    /**
     * A float that reads 0.0f when the key is absent, so a zero scale is a value callers must
     * handle.
     */
    private float image_scale;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }

    public List<HomeCardDetailMaterialImage> getImage_list() {
        return image_list;
    }

    public void setImage_list(List<HomeCardDetailMaterialImage> image_list) {
        this.image_list = image_list;
    }

    public float getImage_scale() {
        return image_scale;
    }

    public void setImage_scale(float image_scale) {
        this.image_scale = image_scale;
    }
}
