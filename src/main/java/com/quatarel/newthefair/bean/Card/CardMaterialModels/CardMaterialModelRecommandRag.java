/*
 * Builds a recommendation record from a JSON object. Ten string fields are copied directly. Each
 * object in item_list is then parsed by CardMaterialModelProductList, and its bookItem is
 * collected.
 */
package com.quatarel.newthefair.bean.Card.CardMaterialModels;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatarel.newthefair.api.bean.part.TFBookItem;

import java.util.ArrayList;
import java.util.List;

public class CardMaterialModelRecommandRag {

    /**
     * Null when item_list is absent or not exactly a JSONArray; an empty array gives an empty
     * list.
     */
    public List<TFBookItem> item_list;
    public String category_name;

    public String app_name;

    public String tag_id;

    public String title;

    public String tag_type;

    public String tag_info;

    public String pid;

    public String level;

    public String ctime;

    public String utime;

    /**
     * A null argument leaves every field null.
     */
    public CardMaterialModelRecommandRag(JSONObject dic) {
        if (dic != null) {
            tag_id = dic.getString("tag_id");
            category_name = dic.getString("category_name");
            app_name = dic.getString("app_name");
            title = dic.getString("title");
            tag_type = dic.getString("tag_type");
            tag_info = dic.getString("tag_info");
            pid = dic.getString("pid");
            level = dic.getString("level");
            ctime = dic.getString("ctime");
            utime = dic.getString("utime");

            Object itemlist = dic.get("item_list");
            if (itemlist != null && (itemlist.getClass().toString().equals(JSONArray.class.toString()))) {
                JSONArray itemArr = (JSONArray)itemlist;
                item_list = new ArrayList<>();
                for (int m = 0; m < itemArr.size(); m++) {
                    // Elements that are not exactly JSONObject are skipped. Each kept element adds
                    // a non-null item, even if its own parsing stopped part way.
                    if (itemArr.get(m).getClass().toString().equals(JSONObject.class.toString())) {
                        CardMaterialModelProductList productMaterial = new CardMaterialModelProductList((JSONObject)itemArr.get(m));
                        item_list.add(productMaterial.bookItem);
                    }
                }
            }
        }
    }

}
