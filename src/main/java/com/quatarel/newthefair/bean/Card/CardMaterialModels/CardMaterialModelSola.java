/*
 * Reads a link and an image with optional size info from a JSON object into private fields exposed
 * through getters and setters. Image is a nested holder for a url and an ImgInfo.
 */
package com.quatarel.newthefair.bean.Card.CardMaterialModels;

import com.alibaba.fastjson.JSONObject;
import com.quatarel.newthefair.api.bean.part.ImgInfo;

public class CardMaterialModelSola {

    private String link;

    private Image image;

    /**
     * A null argument leaves link and image null.
     */
    public CardMaterialModelSola(JSONObject dic) {
        if (dic != null) {
            // image is created before the JSON is checked, so for any non-null input getImage
            // returns an Image. Its url and img_info stay null when the image key is missing or
            // not exactly a JSONObject. The later setImage call stores this same instance again.
            image = new Image();
            setLink(dic.getString("link"));

            Object imageObj = dic.get("image");
            if (imageObj != null && (imageObj.getClass().toString().equals(JSONObject.class.toString()))) {
                JSONObject imageJsonObj = (JSONObject) imageObj;
                image.setUrl(imageJsonObj.getString("url"));

                Object imgInfoObj = imageJsonObj.get("img_info");
                if (imgInfoObj!=null && (imgInfoObj.getClass().toString().equals(JSONObject.class.toString()))) {
                    JSONObject imgInfoJsonObj = (JSONObject) imgInfoObj;
                    // scale, width and height are unboxed from Float, so each must be present and
                    // numeric. A missing one throws out of the constructor, since nothing here
                    // catches it.
                    float scale = imgInfoJsonObj.getFloat("scale");
                    float width = imgInfoJsonObj.getFloat("width");
                    float height = imgInfoJsonObj.getFloat("height");
                    ImgInfo imgInfo = new ImgInfo();
                    imgInfo.setScale(scale);
                    imgInfo.setWidth(width);
                    imgInfo.setHeight(height);
                    image.setImg_info(imgInfo);
                }
                setImage(image);
            }
        }
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public static class Image{

        private String url;

        private ImgInfo img_info;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public ImgInfo getImg_info() {
            return img_info;
        }

        public void setImg_info(ImgInfo img_info) {
            this.img_info = img_info;
        }
    }

}
