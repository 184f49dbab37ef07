/*
 * WebView subclass that lazily creates one DXRiskJSFunc per view and hands it out.
 */
package com.obrevo.mobile.risk.js;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 风险管理H5插件
 */
public class DXRiskWebView extends WebView {

    private DXRiskJSFunc jsFunc = null;

    public DXRiskWebView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public synchronized DXRiskJSFunc getJSFunc(){
        if(jsFunc == null){
            jsFunc = new DXRiskJSFunc();
        }
        return jsFunc;
    }

}
