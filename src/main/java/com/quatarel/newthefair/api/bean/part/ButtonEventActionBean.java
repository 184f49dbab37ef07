package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.Map;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class ButtonEventActionBean implements Serializable {
    private String type;
    private String url;
    /**
     * Null when the key is absent, not an empty map; check before iterating.
     */
    private Map<String, String> params;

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

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Stores the given map itself; changes made through either reference show in both.
     */
    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
