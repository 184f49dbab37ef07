/*
 * Holds the URL and parameters for fetching a card's content, read from the url and params keys of
 * a JSON object.
 */
package com.quatarel.newthefair.bean.Card;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CardMaterialRequestModel {
    public String urlString = null;
    //参数
    public Map params = new HashMap();

    public CardMaterialRequestModel(JSONObject dic) {
        urlString =	dic.getString("url");
        Object paramsObject = dic.get("params");
        // Only a params value that is itself a JSONObject is copied, key by key, into this mutable
        // map; otherwise params stays empty.
        if(paramsObject != null && paramsObject.getClass().toString().equals(JSONObject.class.toString())){
            JSONObject _params = (JSONObject)paramsObject;
            Set<String> keys = _params.keySet();
            for (String key : keys) {
                params.put(key,_params.get(key));
            }
        }

    }
}
