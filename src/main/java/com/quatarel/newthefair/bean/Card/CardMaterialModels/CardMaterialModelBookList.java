/*
 * Copies one book entry from JSON into a TFMillionaireBookItem. Scalar fields are copied as
 * strings only when their key is present. The optional cover image, tag list and click count are
 * each built only when their value has the expected exact JSON type. With a null input the item
 * field stays null.
 */
package com.quatarel.newthefair.bean.Card.CardMaterialModels;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatarel.newthefair.api.bean.part.CountSummary;
import com.quatarel.newthefair.api.bean.part.CountSummaryCount;
import com.quatarel.newthefair.api.bean.part.CoverImg;
import com.quatarel.newthefair.api.bean.part.ImgInfo;
import com.quatarel.newthefair.api.bean.part.TFMillionaireBookItem;
import com.quatarel.newthefair.api.bean.part.TFMillionaireTagItem;

import java.util.ArrayList;
import java.util.List;

public class CardMaterialModelBookList {

    /**
     * Stays null when the constructor gets null; otherwise it is always created, even if no known
     * keys are present.
     */
    public TFMillionaireBookItem millionaireBookItem;

    public CardMaterialModelBookList(JSONObject dic) {
        if(dic != null) {
            millionaireBookItem = new TFMillionaireBookItem();
            if(dic.containsKey("book_id")) {
                // toString turns numeric values into text, so a book_id of 42 becomes "42".
                millionaireBookItem.setBook_id(dic.get("book_id").toString());
            }
            if(dic.containsKey("name")) {
                millionaireBookItem.setName(dic.get("name").toString());
            }
            if(dic.containsKey("episode_num")) {
                millionaireBookItem.setEpisode_num(dic.get("episode_num").toString());
            }
            if(dic.containsKey("foreword")) {
                millionaireBookItem.setForeword(dic.get("foreword").toString());
            }
            if(dic.containsKey("last_audio_id")) {
                millionaireBookItem.setLast_audio_id(dic.get("last_audio_id").toString());
            }
            if(dic.containsKey("content")) {
                millionaireBookItem.setContent(dic.get("content").toString());
            }
            Object imageObj = dic.get("cover_img");
            // The check compares class names, so it passes only for an exact JSONObject, not a
            // subclass or another map type; anything else leaves cover_img unset.
            if( null != imageObj && imageObj.getClass().toString().equals(JSONObject.class.toString()) ){
                JSONObject imageDic = dic.getJSONObject("cover_img");
                CoverImg image = new CoverImg();
                image.setUrl(imageDic.getString("url"));
                JSONObject imgDic = imageDic.getJSONObject("img_info");
                // img_info is optional; without it the cover image carries only its URL.
                if(imgDic != null){
                    ImgInfo imgInfo = new ImgInfo();
                    imgInfo.setScale(imgDic.getFloat("scale"));
                    imgInfo.setWidth(imgDic.getInteger("width"));
                    imgInfo.setHeight(imgDic.getInteger("height"));
                    image.setImg_info(imgInfo);
                }
                millionaireBookItem.setCover_img(image);
            }
            Object taglist = dic.get("tag_list");

            // The same exact-class test is applied for JSONArray, so a missing or non-array
            // tag_list leaves the tag list unset.
            if(taglist != null&&taglist.getClass().toString().equals(JSONArray.class.toString())) {
                JSONArray tagArray =(JSONArray)taglist;
                List<TFMillionaireTagItem> tagItemList=new ArrayList<>();
                for(int i=0;i<tagArray.size();i++) {
                    // Non-object elements still add an empty TFMillionaireTagItem, so the list
                    // keeps one entry per array element; for example, [object, "x"] gives two
                    // items, the second one blank.
                    JSONObject itemObj=tagArray.get(i) instanceof JSONObject ? (JSONObject)tagArray.get(i) : null;
                    TFMillionaireTagItem item=new TFMillionaireTagItem();
                    if(itemObj != null && itemObj.getClass().toString().equals( JSONObject.class.toString() )) {
                        item.setTag_id(itemObj.get("tag_id").toString());
                        item.setName(itemObj.get("name").toString());
                    }
                    tagItemList.add(item);
                }
                millionaireBookItem.setTag_list(tagItemList);

            }

            Object countSummaryObject=dic.get("count_summary");
            // Only clicks.text is read from count_summary and other counters are ignored. A count
            // summary without a clicks object is still set, with its clicks left unset.
            if(countSummaryObject!=null&&(countSummaryObject.getClass().toString().equals(JSONObject.class.toString()) )){
                JSONObject csObj=(JSONObject) dic.get("count_summary");
                CountSummary countSummary=new CountSummary();
                Object clicksObj=csObj.get("clicks");
                if (clicksObj!=null&&clicksObj.getClass().toString().equals(JSONObject.class.toString())){
                    JSONObject clicksJsonObj=(JSONObject) clicksObj;
                    CountSummaryCount summaryCount=new CountSummaryCount();
                    String text=clicksJsonObj.get("text").toString();
                    summaryCount.setText(text);
                    countSummary.setClicks(summaryCount);

                }
                millionaireBookItem.setCount_summary(countSummary);
            }
        }
    }
}
