/*
 * Couples a signable flag, false by default, with a scheme string that stays null unless set. The
 * two are set independently, so neither constrains the other.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class CheckSignable implements Serializable{
    private String scheme;
    private boolean signable;

    public boolean isSignable() {
        return signable;
    }

    public void setSignable(boolean signable) {
        this.signable = signable;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
}
