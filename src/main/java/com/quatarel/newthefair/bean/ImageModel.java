/*
 * Builds an image description from one fastjson JSONObject in its constructor: a thumbnail URL, a
 * link, an optional order, id and label, a type of normal or gif, and the width-to-height ratio
 * from img_info. Normal images fill imageURLString, while gif images fill animationDuration and
 * animationImageURLStrings and leave imageURLString unset.
 */
package com.quatarel.newthefair.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class ImageModel {

    enum ImageModelType {
        normal, // 普通图片
        gif // gif动图
    }

    public String  imageThumbnailURLString;
    public String imageURLString;
    public String link;
    public ImageModelType type;
    public float animationDuration; // 仅在type为gif时才有效 总时间
    public int order;
    public String imageID;
    public String label;
    /**
     * where aspectRatio = width / height
     */
    public float aspectRatio_W_H;

    JSONArray animationImageURLStrings;

    public ImageModel(JSONObject dic) {

        imageThumbnailURLString = dic.getString("url_thumbnail");
        link = dic.getString("link");
        // Absent keys leave order at 0 and imageID and label null; toString accepts ids given as
        // numbers or strings.
        if (dic.containsKey("order")) {
            order = dic.getInteger("order");
        }
        if (dic.containsKey("img_id")) {
            imageID = dic.get("img_id").toString();
        }
        if (dic.containsKey("label")){
            label = dic.get("label").toString();
        }

        ImageModelType imageType = ImageModelType.normal;

        String imageTypeStr = dic.getString("type");

        // Any type other than "gif", including a missing one, is treated as normal.
        if (imageTypeStr != null && imageTypeStr.equals("gif")) {
            imageType = ImageModelType.gif;
        }

        type = imageType;

        switch (imageType) {
            case normal:
                // A normal entry needs a nested "image" object, or this chained call throws
                // NullPointerException.
                imageURLString = dic.getJSONObject("image").getString("url");
                break;
            case gif:
                animationDuration = dic.getFloat("play_time");
                animationImageURLStrings = (JSONArray) dic.get("url");
                break;
        }

        JSONObject imageInfoDic = (JSONObject) dic.get("img_info");

        if (imageInfoDic != null) {
            float width = imageInfoDic.getFloat("width");
            float height = imageInfoDic.getFloat("height");

            // For width 300 and height 200 the ratio is 1.5. A height of 0 or less gives 0 instead
            // of dividing, and without img_info the ratio stays 0.
            if (height > 0) {
                aspectRatio_W_H = width / height;
            } else {
                aspectRatio_W_H = 0;
            }
        }
    }


}
