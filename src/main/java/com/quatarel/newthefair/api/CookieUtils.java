package com.quatarel.newthefair.api;

import android.content.Context;
import android.webkit.CookieManager;

import com.quatarel.newthefair.application.NTFAppInfo;
import com.quatarel.newthefair.application.NTFApplication;

import cz.msebera.android.httpclient.client.CookieStore;
import cz.msebera.android.httpclient.cookie.Cookie;

/**
 * Shares the API client's identity with the web screens: the X_QUATAREL_UA description of the
 * client, and the session cookies the API client holds.
 */
public class CookieUtils {

    /**
     * Returns the client description sent as X_QUATAREL_UA, e.g.
     * "chicken/0.601 (android 12; Pixel; device_id; zh_CN; 1080*1920; wifi; channel) native/1.0".
     */
    public static String buildUserAgent() {
        Context context = NTFApplication.getContext();
        // Read fresh on each call, so network and resolution are as of the moment the headers are
        // rebuilt.
        return NTFAppInfo.productName + "/" + NTFAppInfo.clientVersion + " (" + NTFAppInfo.OSName + " "
                + NTFAppInfo.platform_v + "; " + NTFAppInfo.platformModels + "; " + NTFAppInfo.getDeviceId() + "; "
                + NTFAppInfo.language + "; " + NTFAppInfo.resolution(context) + "; " + NTFAppInfo.network(context)
                + "; " + NTFAppInfo.getChannelSource(context) + ") " + NTFAppInfo.renderingEngine + "/"
                + NTFAppInfo.renderingEngineVersion;
    }

    /**
     * Hands every session cookie of the API client to the web view's cookie manager for url.
     */
    public static void setWebviewSendCookie(CookieManager cookieManager, String url) {
        // With no url or no client, nothing is copied.
        if (url == null || ApiHttpClient.getHttpClient() == null) {
            return;
        }
        // The client's cookie store sits in its HttpContext under "http.cookie-store"; without one
        // there is nothing to share.
        CookieStore store = (CookieStore) ApiHttpClient.getHttpClient().getHttpContext().getAttribute("http.cookie-store");
        if (store == null) {
            return;
        }
        for (Cookie cookie : store.getCookies()) {
            // Only name and value are passed. Domain, path and expiry are dropped, so each cookie
            // is set for url as a session cookie.
            cookieManager.setCookie(url, cookie.getName() + "=" + cookie.getValue());
        }
    }
}
