/*
 * Carries one string, recommend_pass_btn, which stays null until its setter is called; there is no
 * other state or logic.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class ItemDetail implements Serializable{

    private String recommend_pass_btn;

    public String getRecommend_pass_btn() {
        return recommend_pass_btn;
    }

    public void setRecommend_pass_btn(String recommend_pass_btn) {
        this.recommend_pass_btn = recommend_pass_btn;
    }
}
