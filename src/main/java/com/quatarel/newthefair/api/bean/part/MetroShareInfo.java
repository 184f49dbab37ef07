/*
 * Builds share data from a JSON object. The JSON constructor copies url and converts an icon
 * object into a CoverImg. When a params object is present, it passes url and params to
 * generatePosterShareUrlScheme, which produces urlSchemeStr. The no-argument constructor leaves
 * every public field null for callers that fill them directly.
 */
package com.quatarel.newthefair.api.bean.part;

import com.alibaba.fastjson.JSONObject;
import com.quatarel.newthefair.base.utils.StringUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MetroShareInfo implements Serializable {
    public String url;
    public CoverImg icon;
    public String urlSchemeStr;
    public JSONObject params;

    public MetroShareInfo() {
        super();
    }

    /**
     * dic must not be null. A missing or non-object icon leaves icon null, and a missing or
     * non-object params leaves urlSchemeStr null.
     */
    public MetroShareInfo(JSONObject dic) {
        if (dic.containsKey("url")) {
            url = dic.getString("url");
        }
        Object iconObj = dic.get("icon");
        if(iconObj != null && iconObj instanceof JSONObject){
            JSONObject iconDic = (JSONObject) iconObj;
            icon = JSONObject.toJavaObject(iconDic, CoverImg.class);
        }else {
            icon = null;
        }

        Object paramsObj = dic.get("params");
        if (paramsObj != null && paramsObj instanceof JSONObject) {
            JSONObject paramsDic = (JSONObject) paramsObj;
            urlSchemeStr = generatePosterShareUrlScheme(url, paramsDic);
        } else {
            params = null;
        }
    }

    /**
     * Returns an empty string when url is empty. Otherwise it appends api_url and each params
     * entry with a non-empty value, encoding values but not keys as UTF-8, then drops the final
     * "&". For example, url "a b" with params {k: "v"} gives the prefix plus "?api_url=a+b&k=v".
     */
    private String generatePosterShareUrlScheme(String url, JSONObject paramsDic) {
        String urlSchemeStr = "";
        if (!StringUtils.isEmpty(url)) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("ntfchicken://page/poster_common_share");
            try {
                stringBuffer.append("?api_url=" + URLEncoder.encode(url, "UTF-8") + "&");
                for (String key : paramsDic.keySet()) {
                    if (!StringUtils.isEmpty(paramsDic.getString(key))) {
                        stringBuffer.append(key + "=");
                        String value = URLEncoder.encode(paramsDic.getString(key), "UTF-8");
                        stringBuffer.append(value + "&");
                    }
                }
            } catch (UnsupportedEncodingException e) {
                // If encoding fails, the text built so far is still returned.
                e.printStackTrace();
            }
            urlSchemeStr = stringBuffer.toString();
            if (urlSchemeStr.endsWith("&")) {
                urlSchemeStr = urlSchemeStr.substring(0, urlSchemeStr.lastIndexOf("&"));
            }
        }
        return urlSchemeStr;
    }
}
