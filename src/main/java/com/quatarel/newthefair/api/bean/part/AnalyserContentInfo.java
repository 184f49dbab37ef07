/*
 * Holds a single CoverImg under the key share_qr_img_url; it stays null until the setter or a
 * deserializer fills it.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class AnalyserContentInfo implements Serializable {
    private CoverImg share_qr_img_url;
    public CoverImg getShare_qr_img_url() {
        return share_qr_img_url;
    }

    public void setShare_qr_img_url(CoverImg share_qr_img_url) {
        this.share_qr_img_url = share_qr_img_url;
    }
}
