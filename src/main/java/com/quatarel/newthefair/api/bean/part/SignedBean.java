/*
 * Wraps a single boolean flag that defaults to false and can be read or written through the public
 * field or through its accessors.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class SignedBean implements Serializable {
    public  boolean isScalar() {
        return scalar;
    }

    public  void setScalar(boolean scalar) {
        this.scalar = scalar;
    }

    public  boolean  scalar;
}
