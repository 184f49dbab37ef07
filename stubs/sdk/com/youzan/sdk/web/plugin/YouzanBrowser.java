// Stand-in for Youzan SDK's com.youzan.sdk.web.plugin.YouzanBrowser: a WebView that loads the shop
// pages. Without Youzan's page bridge no share events arrive; subscribed events are kept.
package com.youzan.sdk.web.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youzan.sdk.web.event.ShareDataEvent;

import java.util.ArrayList;
import java.util.List;

public class YouzanBrowser extends WebView {
    private final List<ShareDataEvent> events = new ArrayList<>();

    public YouzanBrowser(Context context) {
        this(context, null);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }

    public void subscribe(ShareDataEvent event) {
        events.add(event);
    }

    /** Goes back in the page history; false when there is nowhere to go back to. */
    public boolean pageGoBack() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }
}
