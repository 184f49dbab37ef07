/*
 * Routes each JavaScript prompt() from the page to DXRiskBridge.callJava and returns its string as
 * the prompt's result.
 */
package com.obrevo.mobile.risk.js;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class DXRiskWebChromeClient extends WebChromeClient {
    //拦截前端框发送的消息
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        //将拦截到的消息交给DXRiskBridge处理并返回结果
        result.confirm(DXRiskBridge.callJava(view, message));
        // Returning true marks the prompt as handled, so no dialog appears.
        return true;
    }
}
