/*
 * Holds a WebView and a port string for sending results back to page JavaScript. The WebView is
 * held weakly, and the delivery itself is done by the native apply method.
 */
package com.obrevo.mobile.risk.js;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 回调方法 Java处理完成后给js发消息
 */
public class DXRiskCallback {
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The port goes in as a quoted first argument and the second value goes in unquoted, so that
     * value must already be valid JavaScript.
     */
    private static final String CALLBACK_JS_FORMAT = "javascript:DXRiskBridge.onFinish('%s', %s);";
    private String mPort;
    /**
     * Package-private so DXRiskCallback$1 can read it.
     */
    WeakReference<WebView> mWebViewRef;

    public DXRiskCallback(WebView view, String port) {
        mWebViewRef = new WeakReference<>(view);
        mPort = port;
    }

    /**
     * 通知js执行回调
     *
     * @param args
     */
    public native void apply(JSONObject args);
}
