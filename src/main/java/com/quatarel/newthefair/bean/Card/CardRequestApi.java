/*
 * Static helpers that copy a plain Map of parameters into loopj RequestParams and queue the
 * request on the app-wide RequestManager. The response goes to the supplied JsonResponseHandler.
 * getCardList targets the card-list URL from NTFApi and adds the page label, while getCallContent
 * sends to a URL the caller gives.
 */
package com.quatarel.newthefair.bean.Card;

import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.NTFApi;
import com.quatarel.newthefair.api.RequestManager;
import com.quatarel.newthefair.application.NTFApplication;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 卡组件接口类
 */
public class CardRequestApi {
    private static final String TAG = CardRequestApi.class.getSimpleName();

    /**
     * 获取卡片组列表接口
     * @param pageLabel 带有具体页面分类标识的标签
     * @param params 请求参数
     * @param callback 接口的回调接口实例
     */
    public static void getCardList(String pageLabel, Map params, JsonResponseHandler<?> callback) {
        // Every key in params is cast to String, so the map must use string keys. Values are
        // passed to put unchanged. page_label is put after the copied entries, and only when
        // pageLabel is non-null.
        RequestParams mParams = new RequestParams();
        Set keySet = params.keySet();
        Iterator iterator = keySet.iterator();
        while(iterator.hasNext()){
            String key = (String) iterator.next();
            mParams.put(key, params.get(key));
        }
        if (null != pageLabel) {
            mParams.put("page_label", pageLabel);
        }

        String url = NTFApi.getInstance().getCardListUrl();
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(url, mParams, callback);
    }

    /**
     * This follows the same copy-and-queue path as getCardList, but sends to urlString and adds no
     * page_label.
     */
    public static void getCallContent(String urlString, Map params, int index, CardType cardType, CardMaterialType cardMaterialType,JsonResponseHandler<?> callback) {
        RequestParams mParams = new RequestParams();
        Set keySet = params.keySet();
        Iterator iterator = keySet.iterator();
        while(iterator.hasNext()){
            String key = (String) iterator.next();
            mParams.put(key, params.get(key));
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(urlString, mParams, callback);
    }
}
