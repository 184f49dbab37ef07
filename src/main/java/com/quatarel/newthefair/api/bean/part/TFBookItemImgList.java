/*
 * Carries one list of CoverImg entries under img_1_1; the list is null until set, and the getter
 * returns the stored reference.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

public class TFBookItemImgList implements Serializable {
    public List<CoverImg> getImg_1_1() {
        return img_1_1;
    }

    public void setImg_1_1(List<CoverImg> img_1_1) {
        this.img_1_1 = img_1_1;
    }

    private List<CoverImg> img_1_1;
}
