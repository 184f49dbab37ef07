/*
 * Turns one JSON object describing a product into a TFBookItem, held in the public bookItem field.
 * The constructor first copies flat string fields. It then builds each nested part (SKUs, tags,
 * action, person records, style, start time, attachment, images, detail data, count summary, extra
 * info), but only when the matching key holds the expected JSON type. Every step runs inside one
 * try block, so the first exception stops parsing and keeps whatever was already set on bookItem.
 * Callers read bookItem after construction; nothing else is stored.
 */
package com.quatarel.newthefair.bean.Card.CardMaterialModels;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatarel.newthefair.api.bean.part.AnalyserInfo;
import com.quatarel.newthefair.api.bean.part.CountSummary;
import com.quatarel.newthefair.api.bean.part.CountSummaryCount;
import com.quatarel.newthefair.api.bean.part.CoverImg;
import com.quatarel.newthefair.api.bean.part.ExcellentTag;
import com.quatarel.newthefair.api.bean.part.ImgInfo;
import com.quatarel.newthefair.api.bean.part.ReaderInfo;
import com.quatarel.newthefair.api.bean.part.SingleStyle;
import com.quatarel.newthefair.api.bean.part.TFBookAction;
import com.quatarel.newthefair.api.bean.part.TFBookAttachment;
import com.quatarel.newthefair.api.bean.part.TFBookAttachmentDuration;
import com.quatarel.newthefair.api.bean.part.TFBookDetailData;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.api.bean.part.TFBookItemImgList;
import com.quatarel.newthefair.api.bean.part.TFBookItemPersonalInfo;
import com.quatarel.newthefair.api.bean.part.TFBookSku;
import com.quatarel.newthefair.api.bean.part.TFBookStartTime;
import com.quatarel.newthefair.api.bean.part.TextViewStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CardMaterialModelProductList {

    /**
     * Parsing result: null only when the constructor received null, otherwise a TFBookItem that
     * may be partly filled.
     */
    public TFBookItem bookItem;

    public CardMaterialModelProductList(JSONObject dic) {
        // A null argument leaves bookItem null and does nothing else.
        if (dic!=null) {
            try{
                // The item is created before any field is read, so input that fails on the very
                // first field still yields a non-null bookItem with no fields set.
                bookItem = new TFBookItem();
                // Unlike the other flat fields, item_id is read with get().toString(), so a
                // numeric id such as 12345 becomes "12345". A missing item_id throws here, and the
                // catch then leaves the empty item.
                bookItem.setItem_id(dic.get("item_id").toString());
                if(bookItem.getItem_id().equals("2619182023911750945")){

                }
                bookItem.setItem_name(dic.getString("item_name"));
                bookItem.setItem_sub_name(dic.getString("item_sub_name"));
                bookItem.setDesc(dic.getString("desc"));
                bookItem.setUrl(dic.getString("url"));
                bookItem.setStatus(dic.getString("status"));
                bookItem.setItem_type(dic.getString("item_type"));
                // These three setters are called only when their key exists. The plain getString
                // calls above instead pass null for an absent key.
                if (dic.containsKey("price")) {
                    bookItem.setPrice(dic.getString("price"));
                }
                if (dic.containsKey("original_price")) {
                    bookItem.setOriginal_price(dic.getString("original_price"));
                }
                if (dic.containsKey("category_id")) {
                    bookItem.setCategory_id(dic.getString("category_id"));
                }

                // sku_list is always set, and is an empty list when the key is missing. Each
                // element is cast to JSONObject and only sku_no is copied; a non-object or null
                // element throws and ends all further parsing.
                JSONArray skuListDicsArr = dic.getJSONArray("sku_list");
                List<TFBookSku> skuModelsArr = new ArrayList<>();
                if (skuListDicsArr!=null) {
                    int skuListDicsArrCount = skuListDicsArr.size();
                    for (int j = 0; j < skuListDicsArrCount; j++) {
                        JSONObject skuDic = (JSONObject)skuListDicsArr.get(j);
                        TFBookSku sku = new TFBookSku();
                        sku.setSku_no(skuDic.getString("sku_no"));
                        skuModelsArr.add(sku);
                    }
                }
                bookItem.setSku_list(skuModelsArr);

                // tag_list follows the same pattern and is always set. Null elements are skipped
                // instead of throwing, and a tag's style (bg_color, font_color) is attached only
                // when present.
                JSONArray tagListDicsArr = dic.getJSONArray("tag_list");
                List<ExcellentTag> tagModelsArr = new ArrayList<>();
                if (tagListDicsArr!=null) {
                    int tagListDicsArrCount = tagListDicsArr.size();
                    for (int k = 0; k < tagListDicsArrCount; k++) {
                        JSONObject tagDic = (JSONObject)tagListDicsArr.get(k);
                        if (tagDic!=null) {
                            ExcellentTag excellentTag = new ExcellentTag();
                            excellentTag.setText(tagDic.getString("text"));
                            excellentTag.setTag_id(tagDic.getString("tag_id"));
                            excellentTag.setName(tagDic.getString("name"));
                            JSONObject tagStyleDic = tagDic.getJSONObject("style");
                            if (tagStyleDic!=null) {
                                TextViewStyle textViewStyle = new TextViewStyle();
                                textViewStyle.setBg_color(tagStyleDic.getString("bg_color"));
                                textViewStyle.setFont_color(tagStyleDic.getString("font_color"));
                                excellentTag.setStyle(textViewStyle);
                            }
                            tagModelsArr.add(excellentTag);
                        }
                    }
                }
                bookItem.setTag_list(tagModelsArr);

                Object actionObj = dic.get("action");
                // A nested value is accepted only when its runtime class is exactly JSONObject,
                // compared by class name string. A subclass of JSONObject or a string holding JSON
                // is ignored, and the field stays unset. The same test guards every block below.
                if (actionObj!=null && (actionObj.getClass().toString().equals(JSONObject.class.toString()))) {
                    JSONObject actionsDic = (JSONObject) actionObj;
                    TFBookAction action = new TFBookAction();
                    action.setUrl(actionsDic.getString("url"));
                    JSONObject paramsDic = actionsDic.getJSONObject("params");
                    if (paramsDic!=null) {
                        // Every params entry is copied into a new map with its raw value. Nested
                        // objects or arrays inside params therefore stay as fastjson values and
                        // are not converted.
                        Set<String> keySet = paramsDic.keySet();
                        Map params = new HashMap<>();
                        Iterator<String> iterator = keySet.iterator();
                        while(iterator.hasNext()){
                            String key = iterator.next();
                            params.put(key,paramsDic.get(key));
                        }
                        action.setParams(params);
                    }
                    bookItem.setAction(action);
                }

                // The analyser, reader, author and translator blocks each copy uid and nick, and
                // all but the analyser also copy avatar. Author and translator share the
                // TFBookItemPersonalInfo type.
                Object analyser_infoObj = dic.get("analyser_info");
                if (analyser_infoObj!=null && (analyser_infoObj.getClass().toString().equals(JSONObject.class.toString()))) {
                    JSONObject analyser_infosDic = (JSONObject) analyser_infoObj;
                    AnalyserInfo analyser_info = new AnalyserInfo();
                    analyser_info.setUid(analyser_infosDic.getString("uid"));
                    analyser_info.setNick(analyser_infosDic.getString("nick"));
                    bookItem.setAnalyser_info(analyser_info);
                }

                Object reader_infoObj = dic.get("reader_info");
                if (reader_infoObj!=null && (reader_infoObj.getClass().toString().equals(JSONObject.class.toString()))) {
                    JSONObject reader_infosDic = (JSONObject) reader_infoObj;
                    ReaderInfo reader_info = new ReaderInfo();
                    reader_info.setUid(reader_infosDic.getString("uid"));
                    reader_info.setNick(reader_infosDic.getString("nick"));
                    reader_info.setAvatar(reader_infosDic.getString("avatar"));
                    bookItem.setReader_info(reader_info);
                }

                Object author_infoObj = dic.get("author_info");
                if (author_infoObj!=null && (author_infoObj.getClass().toString().equals(JSONObject.class.toString()))) {
                    JSONObject author_infoDic = (JSONObject) author_infoObj;
                    TFBookItemPersonalInfo author_info = new TFBookItemPersonalInfo();
                    author_info.setUid(author_infoDic.getString("uid"));
                    author_info.setNick(author_infoDic.getString("nick"));
                    author_info.setAvatar(author_infoDic.getString("avatar"));
                    bookItem.setAuthor_info(author_info);
                }

                Object translator_infoObj = dic.get("translator_info");
                if (translator_infoObj!=null && (translator_infoObj.getClass().toString().equals(JSONObject.class.toString()))) {
                    JSONObject translator_infoDic = (JSONObject) translator_infoObj;
                    TFBookItemPersonalInfo translator_info = new TFBookItemPersonalInfo();
                    translator_info.setUid(translator_infoDic.getString("uid"));
                    translator_info.setNick(translator_infoDic.getString("nick"));
                    translator_info.setAvatar(translator_infoDic.getString("avatar"));
                    bookItem.setTranslator_info(translator_info);
                }

                // style takes only background_image and color.
                Object styleObj = dic.get("style");
                if (styleObj!=null && (styleObj.getClass().toString().equals(JSONObject.class.toString()))) {
                    JSONObject actionsDic = (JSONObject) styleObj;
                    SingleStyle singleStyle = new SingleStyle();
                    singleStyle.setBackground_image(actionsDic.getString("background_image"));
                    singleStyle.setColor(actionsDic.getString("color"));
                    bookItem.setStyle(singleStyle);
                }

                Object startTimeObj = dic.get("start_time");
                if (startTimeObj!=null && (startTimeObj.getClass().toString().equals(JSONObject.class.toString()))) {
                    JSONObject startTimeDic = (JSONObject) startTimeObj;
                    TFBookStartTime startTime = new TFBookStartTime();
                    // The timestamp is stored as text, so a numeric 12345 is kept as "12345".
                    startTime.setTimestampString((startTimeDic.getString("timestamp")));
                    startTime.setText(startTimeDic.getString("text"));
                    bookItem.setStart_time(startTime);
                }

                Object attachmentObj = dic.get("attachment");
                if (attachmentObj!=null && (attachmentObj.getClass().toString().equals(JSONObject.class.toString()))) {
                    JSONObject attachmentDic = (JSONObject) attachmentObj;
                    TFBookAttachment attachment = new TFBookAttachment();
                    // getIntValue yields 0 for a missing key, so absent progress fields read as 0
                    // rather than null.
                    attachment.setLast_progress(attachmentDic.getIntValue("last_progress"));
                    attachment.setProgress_rate(attachmentDic.getIntValue("progress_rate"));
                    attachment.setCurrent_progress(attachmentDic.getIntValue("current_progress"));
                    JSONObject durationDic = attachmentDic.getJSONObject("duration");
                    if (durationDic!=null) {
                        TFBookAttachmentDuration duration = new TFBookAttachmentDuration();
                        // The duration value likewise reads as 0 when missing, while text and url
                        // become null.
                        duration.setValue(durationDic.getIntValue("value"));
                        duration.setText(durationDic.getString("text"));
                        duration.setUrl(durationDic.getString("url"));
                        attachment.setDuration(duration);
                    }
                    bookItem.setAttachment(attachment);
                }

                // cover_img needs a url. Its img_info is optional and carries scale, width and
                // height.
                Object imageObj = dic.get("cover_img");
                if (imageObj!=null && (imageObj.getClass().toString().equals(JSONObject.class.toString()))) {
                    JSONObject imageDic = dic.getJSONObject("cover_img");
                    CoverImg image = new CoverImg();
                    image.setUrl(imageDic.getString("url"));
                    JSONObject imgDic = imageDic.getJSONObject("img_info");
                    if (imgDic!=null) {
                        ImgInfo imgInfo = new ImgInfo();
                        imgInfo.setScale(imgDic.getFloat("scale"));
                        imgInfo.setWidth(imgDic.getInteger("width"));
                        imgInfo.setHeight(imgDic.getInteger("height"));
                        image.setImg_info(imgInfo);
                    }
                    bookItem.setCover_img(image);
                }

                // img_list is attached whenever it is an object. If img_1_1 is missing or not
                // exactly a JSONArray, the list's img_1_1 stays unset.
                Object imageListObj = dic.get("img_list");
                if (imageListObj!=null && (imageListObj.getClass().toString().equals(JSONObject.class.toString()))) {
                    JSONObject imageListDic = dic.getJSONObject("img_list");
                    TFBookItemImgList tfBookItemImgList = new TFBookItemImgList();
                    Object img_1_1_Obj = imageListDic.get("img_1_1");
                    if (img_1_1_Obj!=null && (img_1_1_Obj.getClass().toString().equals(JSONArray.class.toString()))) {
                        JSONArray img_1_1_Array = imageListDic.getJSONArray("img_1_1");
                        List<CoverImg> img_1_1_ImgArr = new ArrayList<>();
                        if (img_1_1_Array!=null) {
                            for (int l = 0; l < img_1_1_Array.size(); l++) {
                                // Each img_1_1 element is cast to JSONObject and parsed the same
                                // way as cover_img above. A non-object element throws and stops
                                // the remaining parsing.
                                JSONObject coverImgDic = (JSONObject) img_1_1_Array.get(l);
                                CoverImg coverImg = new CoverImg();
                                coverImg.setUrl(coverImgDic.getString("url"));
                                JSONObject imgDic = coverImgDic.getJSONObject("img_info");
                                if (imgDic!=null) {
                                    ImgInfo imgInfo = new ImgInfo();
                                    imgInfo.setScale(imgDic.getFloat("scale"));
                                    imgInfo.setWidth(imgDic.getInteger("width"));
                                    imgInfo.setHeight(imgDic.getInteger("height"));
                                    coverImg.setImg_info(imgInfo);
                                }
                                img_1_1_ImgArr.add(coverImg);
                            }
                            tfBookItemImgList.setImg_1_1(img_1_1_ImgArr);
                        }
                    }
                    bookItem.setImg_list(tfBookItemImgList);
                }

                // detail_data is attached whenever it is an object, and analyser_content_url is
                // set only when its key exists.
                Object detailDataObj = dic.get("detail_data");
                if (detailDataObj!=null && (detailDataObj.getClass().toString().equals(JSONObject.class.toString()))) {
                    JSONObject detailDataDic = (JSONObject) detailDataObj;
                    TFBookDetailData detailData = new TFBookDetailData();
                    if (detailDataDic.containsKey("analyser_content_url")) {
                        detailData.setAnalyser_content_url(detailDataDic.getString("analyser_content_url"));
                    }
                    Object packageGroupListObj = detailDataDic.get("package_group_list");
                    if (packageGroupListObj != null && (packageGroupListObj.getClass().toString().equals(JSONObject.class.toString()))) {
                        JSONObject packageGroupListDic = (JSONObject) packageGroupListObj;
                        TFBookDetailData.PackageGroupList packageGroupList = new TFBookDetailData.PackageGroupList();
                        // package_group_list is attached only when it carries item_count. An
                        // object without that key is dropped, leaving the detail data with no
                        // package group list.
                        if (packageGroupListDic.containsKey("item_count")) {
                            packageGroupList.setItem_count(packageGroupListDic.getString("item_count"));
                            detailData.setPackage_group_list(packageGroupList);
                        }
                    }
                    bookItem.setDetail_data(detailData);
                }

                Object countSummaryObject = dic.get("count_summary");
                if (countSummaryObject!=null && (countSummaryObject.getClass().toString().equals(JSONObject.class.toString()))) {
                    JSONObject csObj = (JSONObject) countSummaryObject;
                    CountSummary countSummary = new CountSummary();
                    // One CountSummaryCount instance serves both clicks and buyer_number: clicks
                    // writes its text into it and buyer_number writes its count. For example,
                    // clicks {"text":"1.2k"} with buyer_number {"count":"30"} leaves both fields
                    // of countSummary pointing to one object whose text is "1.2k" and count is
                    // "30".
                    CountSummaryCount summaryCount = new CountSummaryCount();
                    Object clicksObj = csObj.get("clicks");
                    if (clicksObj!=null && (clicksObj.getClass().toString().equals(JSONObject.class.toString()))) {
                        JSONObject clicksJsonObj = (JSONObject) clicksObj;
                        if (clicksJsonObj.containsKey("text")){
                            // The text value is converted with toString, so a number 1200 becomes
                            // "1200".
                            String text = clicksJsonObj.get("text").toString();
                            summaryCount.setText(text);
                            countSummary.setClicks(summaryCount);
                        }
                    }
                    Object buyerNumberObj = csObj.get("buyer_number");
                    if (buyerNumberObj!=null && (buyerNumberObj.getClass().toString().equals(JSONObject.class.toString()))) {
                        JSONObject buyerNumberDic = (JSONObject) buyerNumberObj;
                        if (buyerNumberDic.containsKey("count")){
                            summaryCount.setCount(buyerNumberDic.getString("count"));
                            countSummary.setBuyer_number(summaryCount);
                        }
                    }
                    // countSummary is attached even when neither sub-key matched, and then both of
                    // its fields are unset.
                    bookItem.setCount_summary(countSummary);
                }

                // ext_info is normalised to a single value. An array contributes its first
                // element, an empty array gives nothing, an object is kept as is, and any other
                // type is dropped. For example, [{"a":1},{"b":2}] becomes {"a":1}, and [] leaves
                // ext_info unset.
                Object extInfoDic = dic.get("ext_info");
                if (extInfoDic != null) {
                    if (extInfoDic.getClass().toString().equals(JSONArray.class.toString())) {
                        JSONArray arr = (JSONArray)extInfoDic;
                        if (arr.size() > 0) {
                            // The first element is taken without a type check, so [5] stores the
                            // number 5.
                            extInfoDic = arr.get(0);
                        } else {
                            extInfoDic = null;
                        }
                    } else if (!extInfoDic.getClass().toString().equals(JSONObject.class.toString())) {
                        extInfoDic = null;
                    }
                }
                if (extInfoDic!=null) {
                    bookItem.setExt_info(extInfoDic);
                }
            }catch (Exception ignored){

            }


        }
    }
}
