package com.quatarel.newthefair.api.bean.part;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.Map;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class TFBookAction implements Serializable {
    private String url;
    /**
     * A Map given to the setter is stored as a JSONObject. Any other value is kept as passed.
     */
    private Object params;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Object getParams() {
        return params;
    }

    /**
     * A null params fails the instanceof test and is stored as null.
     */
    public void setParams(Object params) {
        // Readers parse "" + params as JSON text: a map is held as a JSONObject, which prints as JSON.
        this.params = params instanceof Map ? new JSONObject((Map) params) : params;
    }
}
