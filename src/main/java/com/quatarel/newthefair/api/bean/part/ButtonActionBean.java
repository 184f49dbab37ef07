/*
 * Describes a button with text, action, link and type strings, a show flag and an optional
 * BtnTextStyle. It can be filled through setters, or built straight from a fastjson JSONObject. In
 * that case each known key that is present goes through its matching setter, and absent keys keep
 * their defaults.
 */
package com.quatarel.newthefair.api.bean.part;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ButtonActionBean implements Serializable {
    private String text;
    private String action;
    private String link;
    private String type;
    private boolean show;
    private BtnTextStyle style;

    /**
     * Leaves every string and the style null and show false, for setter-based filling.
     */
    public ButtonActionBean() {

    }

    /**
     * Accepts any Object. Anything other than a JSONObject, including null, yields the same empty
     * bean as the no-arg constructor.
     */
    public ButtonActionBean(Object object) {
        // Comparing class strings matches only the exact JSONObject class, so a subclass instance
        // is ignored rather than cast. Example: {"text":"OK","show":true} sets text to OK and show
        // to true, and leaves action, link, type and style null.
        if (object != null && object.getClass().toString().equals(JSONObject.class.toString())) {
            JSONObject jsonObject = (JSONObject) object;
            if (jsonObject.containsKey("text")) {
                setText(jsonObject.getString("text"));
            }
            if (jsonObject.containsKey("action")) {
                setAction(jsonObject.getString("action"));
            }
            if (jsonObject.containsKey("link")) {
                setLink(jsonObject.getString("link"));
            }
            if (jsonObject.containsKey("type")) {
                setType(jsonObject.getString("type"));
            }
            if (jsonObject.containsKey("show")) {
                // getBooleanValue maps an explicit JSON null to false, so nothing null is
                // unboxed into setShow.
                setShow(jsonObject.getBooleanValue("show"));
            }
            // A style value that is missing, null or not an object leaves style null. A style
            // object without color still yields a BtnTextStyle whose color is unset.
            if (jsonObject.containsKey("style") && jsonObject.get("style") != null && jsonObject.get("style") instanceof JSONObject) {
                JSONObject styleJsonObject = (JSONObject) jsonObject.get("style");
                BtnTextStyle btnTextStyle = new BtnTextStyle();
                if (styleJsonObject.containsKey("color")) {
                    btnTextStyle.setColor(styleJsonObject.getString("color"));
                }
                setStyle(btnTextStyle);
            }
        }
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public BtnTextStyle getStyle() {
        return style;
    }

    public void setStyle(BtnTextStyle style) {
        this.style = style;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
