/*
 * Parses a floating-layer material, used for both FloatLayer and TopNoticeCard cards, into fields
 * read through getters. Top-level keys are copied only when present, so absent ones leave their
 * defaults of null, false and empty params. The nested setting object, when it is an exact
 * JSONObject, becomes a FloatLayerSetting whose images go through getCoverImgFromObject and whose
 * button becomes a ButtonActionBean. params is copied key by key into a HashMap.
 */
package com.quatarel.newthefair.bean.Card.CardMaterialModels;

import com.alibaba.fastjson.JSONObject;
import com.quatarel.newthefair.api.bean.part.ButtonActionBean;
import com.quatarel.newthefair.api.bean.part.CoverImg;
import com.quatarel.newthefair.api.bean.part.FloatLayerSetting;
import com.quatarel.newthefair.api.bean.part.ImgInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CardMaterialModelFloat {
    private String floatLayerId;
    private String floatLayerType;
    /**
     * This is a boxed Integer, so a missing duration stays null rather than zero.
     */
    private Integer duration;
    private String urlString;
    private FloatLayerSetting setting;
    /**
     * Starts empty, so getParams returns null only if setParams has replaced the map with null.
     */
    private Map params = new HashMap(); //参数
    private boolean repeatDisplay;

    public CardMaterialModelFloat(JSONObject dic){
        if(dic != null) {
            if(dic.containsKey("float_layer_id")) {
                setFloatLayerId(dic.getString("float_layer_id"));
            }
            if(dic.containsKey("float_layer_type")) {
                setFloatLayerType(dic.getString("float_layer_type"));
            }
            if(dic.containsKey("repeat_display")) {
                setRepeatDisplay(dic.getBoolean("repeat_display"));
            }
            if(dic.containsKey("duration")) {
                setDuration(dic.getInteger("duration"));
            }
            Object settingObj = dic.get("setting");
            // This is an exact class-name comparison: only a JSONObject itself passes, and any
            // other value leaves setting null.
            if( null != settingObj && settingObj.getClass().toString().equals(JSONObject.class.toString()) ){
                JSONObject settingJsonObj = (JSONObject) settingObj;
                setting = new FloatLayerSetting();
                // link is read without a presence check, so it may be null; title is set only when
                // its key exists.
                setting.setLink(settingJsonObj.getString("link"));
                if(settingJsonObj.containsKey("title")){
                    setting.setTitle(settingJsonObj.getString("title"));
                }
                if (settingJsonObj.containsKey("image")) {
                    // Each image key is optional, and a present value that is not an object makes
                    // the helper return null, so the setting keeps no image for it.
                    CoverImg image = getCoverImgFromObject(settingJsonObj.get("image"));
                    if(image != null) {
                        setting.setImage(image);
                    }
                }
                if (settingJsonObj.containsKey("head_image")) {
                    CoverImg headImage = getCoverImgFromObject(settingJsonObj.get("head_image"));
                    if(headImage != null) {
                        setting.setHead_image(headImage);
                    }
                }
                if (settingJsonObj.containsKey("bg_image")) {
                    CoverImg bgImage = getCoverImgFromObject(settingJsonObj.get("bg_image"));
                    if (bgImage != null) {
                        setting.setBg_image(bgImage);
                    }
                }
                if(settingJsonObj.containsKey("button")){
                    // The raw button value is passed as it is, and ButtonActionBean interprets it.
                    ButtonActionBean buttonActionBean = new ButtonActionBean(settingJsonObj.get("button"));
                    if(buttonActionBean != null) {
                        setting.setButton(buttonActionBean);
                    }
                }
                setSetting(setting);
            }
            if(dic.containsKey("url")) {
                setUrlString(dic.getString("url"));
            }
            Object paramsObject = dic.get("params");
            // Shallow copy: top-level keys are added to the existing map, and nested values stay
            // the same fastjson objects. For example, {"a":1,"b":{"c":2}} adds a→1 and maps b to
            // the inner object itself.
            if( null != paramsObject && paramsObject.getClass().toString().equals(JSONObject.class.toString()) ){
                JSONObject _params = (JSONObject) paramsObject;
                Set<String> keys = _params.keySet();
                for(String key : keys){
                    this.params.put(key, _params.get(key));
                }
            }
        }
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getFloatLayerId() {
        return floatLayerId;
    }

    public void setFloatLayerId(String floatLayerId) {
        this.floatLayerId = floatLayerId;
    }

    public String getFloatLayerType() {
        return floatLayerType;
    }

    public void setFloatLayerType(String floatLayerType) {
        this.floatLayerType = floatLayerType;
    }

    public boolean isRepeatDisplay() {
        return repeatDisplay;
    }

    public void setRepeatDisplay(boolean repeatDisplay) {
        this.repeatDisplay = repeatDisplay;
    }

    public FloatLayerSetting getSetting() {
        return setting;
    }

    public void setSetting(FloatLayerSetting setting) {
        this.setting = setting;
    }

    public String getUrlString() {
        return urlString;
    }

    public void setUrlString(String urlString) {
        this.urlString = urlString;
    }

    /**
     * Returns the live map, so changes made by callers show up in this object.
     */
    public Map getParams() {
        return params;
    }

    public void setParams(Map params) {
        this.params = params;
    }

    /**
     * Builds a CoverImg from an exact JSONObject, or returns null for null or any other type. The
     * url is copied as it is, and img_info, when it is an object, supplies scale, width and height
     * as floats. Example: {"url":"u","img_info":{"scale":2,"width":300,"height":150}} gives url
     * "u" with scale 2.0, width 300.0 and height 150.0.
     */
    private CoverImg getCoverImgFromObject(Object imageObj){
        CoverImg coverImg = null;
        if( null != imageObj && imageObj.getClass().toString().equals(JSONObject.class.toString()) ){
            coverImg = new CoverImg();
            JSONObject imageJsonObj = (JSONObject) imageObj;
            coverImg.setUrl(imageJsonObj.getString("url"));

            Object imgInfoObj = imageJsonObj.get("img_info");
            if( null != imgInfoObj && imgInfoObj.getClass().toString().equals(JSONObject.class.toString()) ){
                JSONObject imgInfoJsonObj = (JSONObject) imgInfoObj;
                float scale = imgInfoJsonObj.getFloat("scale");
                float width = imgInfoJsonObj.getFloat("width");
                float height = imgInfoJsonObj.getFloat("height");
                ImgInfo imgInfo = new ImgInfo();
                imgInfo.setScale(scale);
                imgInfo.setWidth(width);
                imgInfo.setHeight(height);
                coverImg.setImg_info(imgInfo);
            }

        }
        return coverImg;
    }
}
