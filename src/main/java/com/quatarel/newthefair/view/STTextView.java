/*
 * Text view forced to a single line with an ellipsis at the end; the constructor sets this after
 * super has applied the attributes, so it overrides any line settings given in XML.
 */
package com.quatarel.newthefair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行文字，过长时末尾省略
 */
public class STTextView extends TextView {

    public STTextView(Context context) {
        this(context, null);
    }

    public STTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public STTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
    }
}
