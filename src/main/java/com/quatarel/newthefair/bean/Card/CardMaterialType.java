/*
 * Classifies a card's material by the prefix of its type string, and can strip that prefix to
 * leave the bare type name.
 */
package com.quatarel.newthefair.bean.Card;

public enum CardMaterialType {
    Unknown,

    Set,
    Call,			//使用中转内容接口获取内容
    Hidden,		//该Card不填充内容
    Refresh;	//刷新类型

    private static String prefixSet = "set_";
    private static String prefixCall = "call_";
    private static String prefixHidden = "hidden_";
    private static String prefixRefresh = "refresh_";

    /**
     * Checks the prefixes in the order set_, call_, hidden_, refresh_ and returns Unknown when
     * none matches; a null string throws NullPointerException from startsWith.
     */
    public static CardMaterialType cardMaterialTypeFromString(String typeString) {
        CardMaterialType type = CardMaterialType.Unknown;

        if(typeString.startsWith(prefixSet)) {
            type = Set;
        } else if(typeString.startsWith(prefixCall)) {
            type = Call;
        } else if(typeString.startsWith(prefixHidden)) {
            type = Hidden;
        } else if(typeString.startsWith(prefixRefresh)) {
            type = Refresh;
        }

        return type;
    }

    /**
     * Removes only the first matching prefix, so call_set_x becomes set_x; a string with no known
     * prefix is returned unchanged.
     */
    public static String typeStringByRemovingPrefix(String typeString) {
        String resultString = typeString;
        if (resultString.startsWith(prefixSet)) {
            resultString = resultString.substring(prefixSet.length());
        } else if (resultString.startsWith(prefixCall)) {
            resultString = resultString.substring(prefixCall.length());
        } else if (resultString.startsWith(prefixHidden)) {
            resultString = resultString.substring(prefixHidden.length());
        } else if(resultString.startsWith(prefixRefresh)) {
            resultString = resultString.substring(prefixRefresh.length());
        }
        return resultString;
    }
}
