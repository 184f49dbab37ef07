/*
 * Describes one advert entry as a type string, a CoverImg image, a link, an integer count and a
 * nested ad_list of entries of this same class, so entries can form a tree of any depth.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.bean.part.CoverImg;

import java.io.Serializable;
import java.util.List;

public class AdvertItemDetail implements Serializable {
    private String type;
    private CoverImg image;
    /**
     * Null until set; each child may carry its own ad_list, so walking the whole tree needs
     * recursion or an explicit stack.
     */
    private List<AdvertItemDetail> ad_list;

    public List<AdvertItemDetail> getAd_list() {
        return ad_list;
    }

    public void setAd_list(List<AdvertItemDetail> ad_list) {
        this.ad_list = ad_list;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public CoverImg getImage() {
        return image;
    }

    public void setImage(CoverImg image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getTime_count() {
        return time_count;
    }

    public void setTime_count(int time_count) {
        this.time_count = time_count;
    }

    private String link;

    /**
     * A primitive int, so it reads 0 when never set, never null.
     */
    private int time_count;
}
