/*
 * Parses one card from a page's card list, given as a fastjson object, into public fields. The
 * constructor reads the plain fields and derives both a CardType and a CardMaterialType from the
 * same type string. The material type then decides which helpers fill in data: Set and Hidden
 * cards get content material models and additional request params, while Call and Refresh cards
 * get a request model. The nested ext_info and style objects become inner-class models. Because
 * those classes are non-static, the ext-info model also writes directionStr and cardVipUserInfoObj
 * back onto the enclosing card.
 */
package com.quatarel.newthefair.bean.Card;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatarel.newthefair.api.bean.part.CoverImg;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelBaseBean;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelRecommandRag;

import java.util.ArrayList;
import java.util.List;

public class CardModel {
    public String cardID;
    public String cardTitle;
    public String more;
    public String icon;
    public CardType cardType;
    public CardMaterialType cardMaterialType;
    public List contentMaterialModels;//包含 CardMaterialModelRecommandRag 的 array (a card of another type holds its own material models)
    public CardMaterialRequestModel materialRequestModel;
    public JSONObject materialAdditionalParams;//请求的附加， 即刷新接口item_list 其他的请求参数
    private List cellTypes;
    public CardExtInfoModel extInfoModel;
    public CardStyleInfoModel styleInfoModel;
    public boolean showSeparatorLine;
    public List<CoverImg> tag_list;
    public boolean isCall;
    //是否已经改变
    public boolean hasChange = false;
    // The card's position in the page's card list, written when its cells are built.
    public int cardModelIndex;

    /**
     * cardMaterialType must be assigned before the three material helpers run, because each of
     * them branches on it.
     */
    public CardModel(JSONObject dic){
        // card_id may arrive as a number or a string, and toString turns either into text. An
        // absent or null value leaves cardID null.
        if (dic.containsKey("card_id") && null != dic.get("card_id")) {
            cardID = dic.get("card_id").toString();
        }
        // title, more and icon are cast directly, so these keys must hold strings or be absent.
        cardTitle = (String)dic.get("title");
        more = (String)dic.get("more");
        icon = (String)dic.get("icon");
        // One type string gives both the card's layout type and its material type.
        String typeStr = (String)dic.get("type");
        cardType = CardType.cardTypeFromString(typeStr);
        cardMaterialType = CardMaterialType.cardMaterialTypeFromString(typeStr);

        // Content models are built before the additional params on purpose.
        // materialAdditionalParamsWithMaterial removes item_list from this same material object.
        // If the two calls were swapped, the content helper would find no items and would wrap the
        // whole material as a single entry.
        Object material = dic.get("material");
        // The card-level style is passed along with the material. It is the same object that is
        // later parsed into styleInfoModel.
        contentMaterialModels = contentMaterialModelsWithMaterial(material, dic.get("style"));
        materialRequestModel = requestModelWithMaterial(material);
        materialAdditionalParams = materialAdditionalParamsWithMaterial(material);

        JSONObject extInfoDic = dic.getJSONObject("ext_info");
        if (null != extInfoDic) {
            extInfoModel = new CardExtInfoModel(extInfoDic);
        }
        JSONObject styleInfoDic = dic.getJSONObject("style");
        if (null != styleInfoDic) {
            styleInfoModel = new CardStyleInfoModel(styleInfoDic);
        }

        // Only the JSONObject entries of tag_list are kept, each turned into a CoverImg by a round
        // trip through JSON text. Other entries are skipped. tag_list stays null when the key is
        // absent, and becomes an empty list when the array holds no objects.
        JSONArray tagListDic = dic.getJSONArray("tag_list");
        if (null != tagListDic) {
            tag_list = new ArrayList<CoverImg>();
            for (int i = 0; i < tagListDic.size(); i++) {
                Object tagObj = tagListDic.get(i);
                if (null != tagObj && tagObj instanceof  JSONObject) {
                    JSONObject tagDic = (JSONObject)tagObj;
                    tag_list.add(JSONObject.parseObject(tagDic.toJSONString(), CoverImg.class));
                }
            }
        }
        // isCall keeps its default of false unless is_call is present and non-null.
        if (dic.containsKey("is_call") && null != dic.get("is_call")) {
            isCall = dic.getBoolean("is_call");
        }
    }
    /**
     * This field is filled from ext_info.user_info by CardExtInfoModel and kept as a raw value. It
     * stays null when the card has no ext_info.
     */
    public Object cardVipUserInfoObj;
    /**
     * This is a non-static inner class, so its constructor can set the outer card's directionStr
     * and cardVipUserInfoObj as side effects.
     */
    public class CardExtInfoModel {
        public CardExtInfoListDirection listDirection;
        public CardExtInfoListItemStyle listItemStyle;
        public CardExtInfoModel(JSONObject dic){
            directionStr = dic.getString("feed_list_style");
            listDirection = CardExtInfoListDirection.directionForString(directionStr);
            String listItemStyleStr = dic.getString("item_style");
            listItemStyle = CardExtInfoListItemStyle.itemStyleForString(listItemStyleStr);
            cardVipUserInfoObj = dic.get("user_info");
        }
    }
    /**
     * The raw feed_list_style text is kept next to listDirection because HorizontalPerRow drops
     * the suffix. For example, item_per_row_3 maps to HorizontalPerRow, and the 3 survives only
     * here.
     */
    public String directionStr;
    public enum CardExtInfoListDirection {
        Unknown,
        HorizontalPerRow,           //item_per_row_X
        Horizontal,                 //w_scroll
        Vertical,                   //h_scroll
        Single,                     //single_item
        VerticalLargeEXCELLENT,     //h_scroll_l_img   EXCELLENT样式
    ;
        /**
         * null or any unmatched text gives Unknown. Every check is an exact match except
         * item_per_row_, which matches as a prefix, so item_per_row_2 and item_per_row_10 both
         * become HorizontalPerRow.
         */
        public static CardExtInfoListDirection directionForString(String directionStr){
            CardExtInfoListDirection direction = Unknown;
            if (null != directionStr) {
                if (directionStr.equals("w_scroll")) {
                    direction = Horizontal;
                } else if (directionStr.equals("h_scroll")) {
                    direction = Vertical;
                } else if (directionStr.equals("single_item")) {
                    direction = Single;
                } else if (directionStr.startsWith("item_per_row_")) {
                    direction = HorizontalPerRow;
                } else if (directionStr.equals("h_scroll_l_img")) {
                    direction = VerticalLargeEXCELLENT;
                }
            }
            return direction;
        }
    }
    public enum CardExtInfoListItemStyle {
        UnknownStyle,
        Simple,
        Normal,
        MiniMaList,
        ;
        /**
         * The parameter holds the item_style value. Only the three exact strings map to styles,
         * and null or anything else gives UnknownStyle.
         */
        public static CardExtInfoListItemStyle itemStyleForString(String directionStr){
            CardExtInfoListItemStyle itemStyle = UnknownStyle;
            if (null != directionStr) {
                if (directionStr.equals("normal")) {
                    itemStyle = Normal;
                } else if (directionStr.equals("simple")) {
                    itemStyle = Simple;
                } else if (directionStr.equals("minimalist")) {
                    itemStyle = MiniMaList;
                }
            }
            return itemStyle;
        }
    }

    /**
     * padding and separator_line are kept as raw JSON values of whatever type the object holds.
     */
    public class CardStyleInfoModel {
        public boolean activate_card_footer;        //是否激活卡片底部Card 的组件
        public CardStyleHeaderInfoModel header;
        public Object padding;
        public Object separator_line;
        public CardStyleInfoModel(JSONObject dic){
            JSONObject headerInfoDic = dic.getJSONObject("header");
            if (null != headerInfoDic) {
                header = new CardStyleHeaderInfoModel(headerInfoDic);
            }
            padding = dic.get("padding");
            separator_line = dic.get("separator_line");
            activate_card_footer = dic.getBoolean("activate_card_footer");
        }
    }
    public class CardStyleHeaderInfoModel {
        public CardStyleHeaderIconInfoModel icon;
        public CardStyleHeaderInfoModel(JSONObject dic){
            JSONObject headerIconInfoDic = dic.getJSONObject("icon");
            if (null != headerIconInfoDic) {
                icon = new CardStyleHeaderIconInfoModel(headerIconInfoDic);
            }
        }
    }
    public class CardStyleHeaderIconInfoModel {
        public int scale;
        public String url;
        public CardStyleHeaderIconInfoModel(JSONObject dic){
            url = (String)dic.get("url");
            // scale is unboxed straight from the map, so it must be a JSON number that fastjson
            // stores as an Integer.
            scale = (int)dic.get("scale");
        }
    }

    /**
     * Returns null unless material is non-null and the card is Call or Refresh. A JSONObject
     * material is used as is. A JSONArray contributes only its first element, so an empty array
     * gives null, and so does any other type. The class-name comparison matches the exact class
     * only, so subclasses are not recognised.
     */
    @Nullable
    private CardMaterialRequestModel requestModelWithMaterial(Object material) {
        CardMaterialRequestModel model = null;
        if (null != material && (cardMaterialType == CardMaterialType.Call || cardMaterialType == CardMaterialType.Refresh)) {
            JSONObject materialDic = null;
            if (material.getClass().toString().equals(JSONObject.class.toString())) {
                materialDic = (JSONObject)material;
            } else if (material.getClass().toString().equals(JSONArray.class.toString())) {
                JSONArray arr = (JSONArray)material;
                int size = arr.size();
                if (size > 0) {
                    materialDic = arr.getJSONObject(0);
                }
            }
            if (null != materialDic) {

                // For Call and Refresh cards, showSeparatorLine is set here, and only when
                // material.style is an object that contains the key.
                if (materialDic.containsKey("style") ) {
                    Object materialStyleObj = materialDic.get("style");
                    if (materialStyleObj.getClass().toString().equals(JSONObject.class.toString())){
                        JSONObject materialStyledic = (JSONObject)materialStyleObj;
                        if (materialStyledic.containsKey("show_separator_line")) {
                            showSeparatorLine = materialStyledic.getBoolean("show_separator_line");
                        }
                    }
                }
                model = new CardMaterialRequestModel(materialDic);
            }
        }
        return model;
    }
    /**
     * Returns null unless the card is Set or Hidden. Otherwise it turns the material into one
     * JSONArray of items before conversion. For example, an array [a, b] is used directly. An
     * object whose item_list is [a, b] gives [a, b], an item_list that is a single object x gives
     * [x], and an object with no item_list gives a list holding that object. Any other material
     * type gives an empty array.
     */
    @Nullable
    private List contentMaterialModelsWithMaterial(Object material, Object style) {
        List list = null;
        if (cardMaterialType == CardMaterialType.Set || cardMaterialType == CardMaterialType.Hidden) {
            JSONArray materialJSONArray;
            if (material.getClass().toString().equals(JSONArray.class.toString())) {
                materialJSONArray = (JSONArray)material;
            } else if (material.getClass().toString().equals(JSONObject.class.toString())) {
                List<Object> l = new ArrayList<Object>();
                JSONObject jsonObj = (JSONObject) material;
                // Only object-form material can set showSeparatorLine on Set and Hidden cards.
                // Array material never touches it.
                if (jsonObj.containsKey("style")) {
                    Object materialStyleObj = jsonObj.get("style");
                    if (materialStyleObj.getClass().toString().equals(JSONObject.class.toString())){
                        JSONObject materialStyledic = (JSONObject)materialStyleObj;
                        if (materialStyledic.containsKey("show_separator_line")) {
                            showSeparatorLine = materialStyledic.getBoolean("show_separator_line");
                        }
                    }
                }
                Object itemList = jsonObj.get("item_list");
                if (null != itemList) {
                    if (itemList.getClass().toString().equals(JSONArray.class.toString())) {
                        JSONArray arr = (JSONArray)itemList;
                        for (Object obj : arr) {
                            l.add(obj);
                        }
                    } else if (itemList.getClass().toString().equals(JSONObject.class.toString())) {
                        l.add(itemList);
                    }
                } else {
                    l.add(material);
                }
                materialJSONArray = new JSONArray(l);
            } else {
                materialJSONArray = new JSONArray(new ArrayList());
            }
            // The card-level style is what reaches the converter, not material.style. When it is
            // non-null it is cast to JSONObject.
            JSONObject styleObject = null;
            if (null != style) {
                styleObject = (JSONObject) style;
            }
            list = CardMaterialModelBaseBean.convertedMaterialModels(cardType, materialJSONArray, styleObject);
        }
        return list;
    }
    /**
     * For Set or Hidden cards whose material is exactly a JSONObject, returns that same object
     * with item_list removed, and otherwise returns null. The removal changes the material inside
     * the card JSON given to the constructor, so it must run after the content models are built.
     */
    private JSONObject materialAdditionalParamsWithMaterial(Object material) {
        JSONObject object = null;
        if ((cardMaterialType == CardMaterialType.Set || cardMaterialType == CardMaterialType.Hidden) && material.getClass().toString().equals(JSONObject.class.toString())) {
            object = (JSONObject)material;
            if (object.containsKey("item_list")) {
                object.remove("item_list");
            }
        }
        return object;
    }
}
