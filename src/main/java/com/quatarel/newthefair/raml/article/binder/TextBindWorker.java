/*
 * Sets a paragraph's marked-up text on a MyTextView and reports taps and long presses to one
 * listener, together with the element and the touched character info.
 */
package com.quatarel.newthefair.raml.article.binder;

import android.view.View;

import com.quatarel.newthefair.bean.TouchCharInfo;
import com.quatarel.newthefair.raml.article.model.HElement;
import com.quatarel.newthefair.raml.mvc.binder.BindWorker;
import com.quatarel.newthefair.view.MyTextView;

/**
 * 段落文字：显示带标记的文字，点击/长按到的字符交给 DataRefreshListener
 */
public class TextBindWorker implements BindWorker<HElement> {

    public interface DataRefreshListener {
        void onDataRefresh(boolean isLongClick, HElement element, TouchCharInfo touchCharInfo);
    }

    private DataRefreshListener mListener;

    public void setOnDataRefreshListener(DataRefreshListener listener) {
        mListener = listener;
    }

    @Override
    public void bind(View view, final HElement element) {
        // The bound view must be a MyTextView; spannableString comes from HText.prepare, which
        // prepareAndCheckValid runs.
        MyTextView textView = (MyTextView) view;
        textView.setText(element.text.spannableString);
        textView.setOnMyTextViewClickListener(new MyTextView.MyTextViewClickListener() {
            @Override
            public void onMyTextViewClick(TouchCharInfo touchCharInfo) {
                // The listener is looked up for each event, and the boolean tells the receiver
                // whether the event was a long press.
                if (mListener != null) {
                    mListener.onDataRefresh(false, element, touchCharInfo);
                }
            }
        });
        textView.setOnMyTextViewLongClickListener(new MyTextView.MyTextViewLongClickListener() {
            @Override
            public void onMyTextViewLongClick(TouchCharInfo touchCharInfo) {
                if (mListener != null) {
                    mListener.onDataRefresh(true, element, touchCharInfo);
                }
            }
        });
    }
}
