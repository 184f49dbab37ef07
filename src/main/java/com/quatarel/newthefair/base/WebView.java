package com.quatarel.newthefair.base;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's WebView type for layouts (content pages rendered from HTML).
 */
public class WebView extends android.webkit.WebView {

    /**
     * Pass-through constructors. The two- and three-argument forms let layouts inflate this type
     * from XML.
     */
    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
