/*
 * Holds one string, raml, set and read through a plain accessor pair; it is null until set.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class MarkupNoteResult implements Serializable {

    private String raml;

    public String getRaml() {
        return raml;
    }

    public void setRaml(String raml) {
        this.raml = raml;
    }
}
