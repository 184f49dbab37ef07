/*
 * Html.TagHandler that logs every tag passed to it and, for "img" tags only, records the output
 * length when the tag opens and when it closes. startIndex and endIndex persist across calls, so
 * each img pair overwrites the previous positions. ImageClickSpan keeps a context and URL, and its
 * click only reports to VdsAgent.
 */
package com.quatarel.newthefair.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.style.ClickableSpan;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.base.utils.LogUtil;

import org.xml.sax.XMLReader;

public class TFImageTagHandler implements Html.TagHandler {
    Context context;
    View container;
    private int startIndex = 0;
    private int endIndex = 0;

    public TFImageTagHandler(View container, Context context) {
        this.context = context;
        this.container = container;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        LogUtil.e("TAG-->", tag);
        LogUtil.e("output-->", output.toString());
        // Lowercased first, so "IMG" and "Img" also match.
        if (tag.toLowerCase().equals("img")) {
            LogUtil.e("opening-->", opening + "");
            if (opening) {
                // The output length at opening is the index where the img's content begins; at
                // closing, endIndex marks where it ends.
                startIndex = output.length();
                LogUtil.e("startIndex-->", startIndex + "");
                return;
            } else {
                endIndex = output.length();
                LogUtil.e("endIndex-->", endIndex + "");
            }
        } else {
            LogUtil.e("TAG-->", tag + "--不做处理");
        }
    }

    /**
     * onClick only forwards the click to VdsAgent.onClick.
     */
    private class ImageClickSpan extends ClickableSpan implements View.OnClickListener {
        private String url;
        private Context context;

        public ImageClickSpan(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        @Instrumented
        public void onClick(View widget) {
            VdsAgent.onClick(this, widget);
        }
    }
}
