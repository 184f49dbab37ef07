// Stand-in for Youzan SDK's com.youzan.sdk.YouzanSDK (plain stand-in): no Youzan account, so
// users are not registered with the shop.
package com.youzan.sdk;

import android.content.Context;
import android.webkit.WebView;

public class YouzanSDK {
    public static void init(Context context, String clientId) {
    }

    public static void syncRegisterUser(WebView browser, YouzanUser user) {
    }
}
