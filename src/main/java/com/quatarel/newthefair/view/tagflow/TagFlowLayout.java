/*
 * FlowLayout that fills itself with one view per adapter item and reports taps on them with the
 * item's position. setAdapter registers a data-change callback and builds the tags at once. Each
 * rebuild removes every child and asks the adapter for fresh views, so views made earlier are
 * dropped.
 */
package com.quatarel.newthefair.view.tagflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 标签流：由 TagAdapter 生成标签，点击标签回调 OnTagClickListener
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> mAdapter;
    private OnTagClickListener mListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        mAdapter = adapter;
        adapter.setOnDataChanged(new Runnable() {
            @Override
            public void run() {
                changeAdapter();
            }
        });
        changeAdapter();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mListener = listener;
    }

    private void changeAdapter() {
        removeAllViews();
        // The wildcard adapter goes through a generic helper so that getItem's result is typed for
        // getView.
        addTags(mAdapter);
    }

    private <T> void addTags(TagAdapter<T> adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The position is captured when the tag is made, and the boolean result of
                        // onTagClick is ignored.
                        mListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
