/*
 * Copies user-card fields from a JSON object. desc and btn keep the raw JSON value, and icon is
 * converted to CoverImg by fastjson's bean mapping.
 */
package com.quatarel.newthefair.bean.Card.CardMaterialModels;

import com.alibaba.fastjson.JSONObject;
import com.quatarel.newthefair.api.bean.part.CoverImg;

public class CardMaterialModelUserInfo {

    public boolean isVip;
    public Object desc;
    public String image;
    public String title;
    public Object btn;
    public CoverImg icon;

    public CardMaterialModelUserInfo(JSONObject dic) {
        if (dic != null) {
            // getBoolean returns a Boolean that is unboxed here, so a missing is_vip throws out of
            // the constructor.
            isVip = dic.getBoolean("is_vip");
            image = dic.getString("image");
            title = dic.getString("title");
            desc = dic.get("desc");
            btn = dic.get("btn");

            Object iconObj = dic.get("icon");
            // This check uses instanceof, so subclasses of JSONObject are accepted here.
            if (iconObj!=null && iconObj instanceof JSONObject) {
                JSONObject iconDic = (JSONObject)iconObj;
                icon = JSONObject.toJavaObject(iconDic,CoverImg.class);
            }else{
                icon = null;
            }
        }
    }

}
