/*
 * Copies a meditation card entry into a MeditationItem: four text fields, an optional background
 * image and an optional list of buttons. All parsing runs inside one try block whose catch does
 * nothing. A failure therefore stops parsing midway, and the item keeps only the fields set before
 * it.
 */
package com.quatarel.newthefair.bean.Card.CardMaterialModels;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatarel.newthefair.api.bean.part.ButtonActionBean;
import com.quatarel.newthefair.api.bean.part.CoverImg;
import com.quatarel.newthefair.api.bean.part.ImgInfo;
import com.quatarel.newthefair.api.bean.part.MeditationItem;

import java.util.ArrayList;
import java.util.List;

public class CardMaterialModelMeditation {
    public MeditationItem meditationItem;

    public CardMaterialModelMeditation(JSONObject dic) {
        if (dic != null) {
            try {
                meditationItem = new MeditationItem();
                // These four keys are read without presence checks; a missing one makes toString
                // throw, which ends parsing and leaves that field and every later one unset.
                meditationItem.setTitle(dic.get("title").toString());
                meditationItem.setText_1(dic.get("text_1").toString());
                meditationItem.setText_2(dic.get("text_2").toString());
                meditationItem.setLink(dic.get("link").toString());
                Object imageObj = dic.get("bg_img");
                // The image has the same shape as in other materials: a url plus an optional
                // img_info, with width and height read as integers.
                if (imageObj != null && imageObj.getClass().toString().equals(JSONObject.class.toString())) {
                    JSONObject imageDic = dic.getJSONObject("bg_img");
                    CoverImg image = new CoverImg();
                    image.setUrl(imageDic.getString("url"));
                    JSONObject imgDic = imageDic.getJSONObject("img_info");
                    if (imgDic != null) {
                        ImgInfo imgInfo = new ImgInfo();
                        imgInfo.setScale(imgDic.getFloat("scale"));
                        imgInfo.setWidth(imgDic.getInteger("width"));
                        imgInfo.setHeight(imgDic.getInteger("height"));
                        image.setImg_info(imgInfo);
                    }
                    meditationItem.setBg_img(image);
                }

                JSONArray buttonDicsArr = dic.getJSONArray("buttons");
                List<ButtonActionBean> buttonActionBeans = new ArrayList<ButtonActionBean>();
                // Without a buttons array the item's button list is never set, while an empty
                // array sets an empty list.
                if (buttonDicsArr != null) {
                    for (int i = 0, size = buttonDicsArr.size(); i < size; i++) {
                        // Each element must be a JSONObject; any other element throws, and because
                        // setButtons runs only after the loop, no buttons are set at all.
                        JSONObject buttonDic = (JSONObject) buttonDicsArr.get(i);
                        ButtonActionBean buttonActionBean = new ButtonActionBean();
                        buttonActionBean.setText(buttonDic.getString("text"));
                        buttonActionBean.setAction(buttonDic.getString("action"));
                        buttonActionBeans.add(buttonActionBean);
                    }
                    meditationItem.setButtons(buttonActionBeans);
                }
            } catch (Exception e) {

            }

        }
    }
}
