/*
 * Serializable holder for one page of card data: the raw JSON item array, the id of the last item
 * and the page number, plus an untyped list for converted material models. It has only plain
 * getters and setters.
 */
package com.quatarel.newthefair.bean.Card.CardMaterialModels;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;
import java.util.List;

public class CardMaterialModelBase implements Serializable {
    // card数据

    private JSONArray item_list; // 卡片数据
    private String last_item_id;
    private int page;

    public JSONArray getItem_list() {
        return item_list;
    }

    public void setItem_list(JSONArray item_list) {
        this.item_list = item_list;
    }

    public String getLast_item_id() {
        return last_item_id;
    }

    public void setLast_item_id(String last_item_id) {
        this.last_item_id = last_item_id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * This is a raw List, so nothing checks the element types when values are added or read.
     */
    private List materials; // values值类型为:CardMaterialModel_[Item]

    public List getMaterials() {
        return materials;
    }

    public void setMaterials(List materials) {
        this.materials = materials;
    }
}
