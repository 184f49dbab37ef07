/*
 * Runnable that loads a prepared javascript: URL into the callback's WebView, going through the
 * callback's weak reference.
 */
package com.obrevo.mobile.risk.js;

import android.view.View;
import android.webkit.WebView;

import com.growingio.android.sdk.agent.VdsAgent;

class DXRiskCallback$1 implements Runnable {
    final DXRiskCallback callback;
    final String execJs;

    DXRiskCallback$1(DXRiskCallback callback, String execJs) {
        this.callback = callback;
        this.execJs = execJs;
    }

    @Override
    public void run() {
        WebView webView = callback.mWebViewRef.get(); // avoid holding an strong reference to WebView.
        // Once the WebView has been garbage-collected the script is dropped without error.
        if (webView == null) {
            return;
        }
        String js = execJs;
        if (webView instanceof View) {
            VdsAgent.loadUrl((View) webView, js);
        } else {
            webView.loadUrl(js);
        }
    }
}
