package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class CareerJsonBean implements Serializable {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The label an option picker shows. */
    @Override
    public String toString() {
        // Returns null, not the text "null", when the name key is absent.
        return name;
    }
}
