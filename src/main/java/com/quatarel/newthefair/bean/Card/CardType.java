/*
 * Lists the card layouts and maps a type string onto them. cardTypeFromString first strips a
 * prefix through CardMaterialType, then looks up the remaining name in a fixed table and falls
 * back to Unknown.
 */
package com.quatarel.newthefair.bean.Card;

import java.util.HashMap;
import java.util.Map;

public enum CardType {
    Unknown,
    Banner,
    ProductList,
    ColumnList,
    CategoryNav,
    Metro,
    RecommandTag,
    SolaImage,
    Excellent,
    FloatLayer,
    TopNoticeCard,
    BookList,
    UserInfo,
    Meditation;         //冥想课程

    /**
     * The lookup is exact and case-sensitive. For example, item_list gives ProductList, and an
     * unlisted name gives Unknown. The table is rebuilt on every cardTypeMapping call, which
     * happens twice per lookup here.
     */
    public static CardType cardTypeFromString(String typeString) {
        String str = CardMaterialType.typeStringByRemovingPrefix(typeString);
        CardType type = Unknown;
        if (CardType.cardTypeMapping().containsKey(str)) {
            type = (CardType)CardType.cardTypeMapping().get(str);
        }
        return type;
    }

    /**
     * Some keys differ from their constant names: shadow_image maps to SolaImage,
     * recommend_tag_list to RecommandTag, and training_course_list to Meditation.
     */
    private static Map<String,CardType> cardTypeMapping() {
        Map<String,CardType> dic = new HashMap<String,CardType>();
        dic.put("banner", Banner);
        dic.put("item_list", ProductList);
        dic.put("column_list", ColumnList);
        dic.put("category_nav", CategoryNav);
        dic.put("metro", Metro);
        dic.put("recommend_tag_list", RecommandTag);
        dic.put("shadow_image", SolaImage);
        dic.put("excellent", Excellent);
        dic.put("float_layer", FloatLayer);
        dic.put("top_notice_card", TopNoticeCard);
        dic.put("book_list", BookList);
        dic.put("user_info", UserInfo);
        dic.put("training_course_list", Meditation);
        return dic;
    }
}
