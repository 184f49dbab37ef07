// Stand-in for GrowingIO Android SDK's com.growingio.android.sdk.agent.VdsAgent (plain stand-in,
// no analytics). The instrumented code calls it in place of Dialog.show(), Toast.show(),
// WebView.loadUrl() and WebView.setWebChromeClient(), so those calls do the real work here; the
// event hooks (clicks, item clicks, checks, new intents) record nothing.
package com.growingio.android.sdk.agent;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

public class VdsAgent {

    public static void setDefaultApplication(Application application) {
    }

    public static void onClick(Object listener, View view) {
    }

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onItemSelected(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onCheckedChanged(Object listener, CompoundButton button, boolean isChecked) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    public static void showToast(Toast toast) {
        toast.show();
    }

    public static void loadUrl(View webView, String url) {
        if (webView instanceof WebView) {
            ((WebView) webView).loadUrl(url);
        }
    }

    public static void setWebChromeClient(Object webView, WebChromeClient client) {
        if (webView instanceof WebView) {
            ((WebView) webView).setWebChromeClient(client);
        }
    }

    /** Reads the field's text without reporting it. */
    public static CharSequence trackEditTextSilent(TextView editText) {
        return editText.getText();
    }
}
