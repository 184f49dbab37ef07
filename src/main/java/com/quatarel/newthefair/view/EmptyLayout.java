/*
 * Overlays content with a white panel, centred on the screen, in one of four states. Error and
 * no-data show a message, loading shows a spinner with a message, and hide takes the overlay out
 * of layout. setErrorType is the one place that sets the state, the panel and spinner visibility,
 * and the text; the constructor calls it with HIDE_LAYOUT, so a new layout starts gone. Taps
 * anywhere on the layout reach the listener from setOnLayoutClickListener except while loading, so
 * callers can use them to retry.
 */
package com.quatarel.newthefair.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quatarel.newthefair.R;

/**
 * 覆盖在内容上的状态层：1 网络错误（点击重试）、2 加载中、3 暂无数据（点击重试）、4 隐藏
 */
public class EmptyLayout extends FrameLayout implements View.OnClickListener {
    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    private final ProgressBar mProgressBar;
    private final TextView mTextView;
    /**
     * Holds the last value passed to setErrorType; onClick reads it to drop taps while loading.
     */
    private int mErrorState;
    private View.OnClickListener mListener;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        mProgressBar = new ProgressBar(context);
        content.addView(mProgressBar);
        mTextView = new TextView(context);
        mTextView.setTextColor(Color.GRAY);
        mTextView.setGravity(Gravity.CENTER);
        content.addView(mTextView);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(this);
        setErrorType(HIDE_LAYOUT);
    }

    public void setErrorType(int type) {
        mErrorState = type;
        setVisibility(type == HIDE_LAYOUT ? GONE : VISIBLE);
        mProgressBar.setVisibility(type == NETWORK_LOADING ? VISIBLE : GONE);
        switch (type) {
            case NETWORK_ERROR:
                mTextView.setText(R.string.empty_layout_network_error);
                break;
            case NETWORK_LOADING:
                mTextView.setText(R.string.empty_layout_loading);
                break;
            case NODATA:
                mTextView.setText(R.string.empty_layout_no_data);
                break;
            // HIDE_LAYOUT and any unknown value leave the previous text in place; with an unknown
            // value the panel still becomes visible and the spinner hidden.
            default:
                break;
        }
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // 加载中不响应点击
        if (mErrorState != NETWORK_LOADING && mListener != null) {
            mListener.onClick(v);
        }
    }
}
