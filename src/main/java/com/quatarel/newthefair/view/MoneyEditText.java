/*
 * Limits an edit box to decimal amounts. The input type asks for digits and a point, and a text
 * watcher puts a zero before a leading point and cuts any digits past the second decimal.
 * getMoneyText returns the trimmed text without a trailing point.
 */
package com.quatarel.newthefair.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 金额输入框：只能输入数字和一个小数点，最多两位小数，开头的 "." 补为 "0."
 */
public class MoneyEditText extends EditText {

    public MoneyEditText(Context context) {
        this(context, null);
    }

    public MoneyEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MoneyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Inserting into the Editable runs afterTextChanged again with the new text, and
                // that second pass does the decimal check, so ".567" becomes "0.567" and then
                // "0.56".
                if (text.startsWith(".")) {
                    s.insert(0, "0");
                    return;
                }
                int dot = text.indexOf('.');
                // Decimals are counted as length - dot - 1. For "12.3456", dot is 2 and there are
                // 4 decimals, so everything from index 5 is deleted, leaving "12.34".
                if (dot >= 0 && text.length() - dot - 1 > 2) {
                    s.delete(dot + 3, s.length());
                }
            }
        });
    }

    /** 输入的金额，去掉末尾多余的小数点；未输入时为空串 */
    public String getMoneyText() {
        String text = getText().toString().trim();
        if (text.endsWith(".")) {
            text = text.substring(0, text.length() - 1);
        }
        return text;
    }
}
