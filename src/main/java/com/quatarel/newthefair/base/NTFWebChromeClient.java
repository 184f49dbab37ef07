/*
 * Replaces the WebView's default JavaScript alert with an app AlertDialog that shows the alert
 * message and one confirm button, and reports the alert as handled at once.
 */
package com.quatarel.newthefair.base;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.base.utils.ResUtil;

public class NTFWebChromeClient extends WebChromeClient
{
    /**
     * 富文本alert弹框处理
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder
                .setTitle("")
                .setMessage(message)
                .setPositiveButton(ResUtil.getString(R.string.confirm), null);
        // Back presses and outside taps do not close the dialog, so only the confirm button does;
        // its null listener just dismisses it.
        builder.setCancelable(false);
        AlertDialog dialog =  builder.create();
        if (dialog instanceof Dialog) {
            VdsAgent.showDialog(dialog);
        }
        else {
            dialog.show();
        }
        // Confirming right after the dialog is shown lets the page's alert() return without
        // waiting for the tap, and returning true stops the WebView from showing its own dialog.
        result.confirm();
        return true;
    }

}
