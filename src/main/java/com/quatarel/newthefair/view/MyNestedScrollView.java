/*
 * Scroll container that reports each touch-down position, in raw screen coordinates, and each up
 * or cancel to an optional listener before normal dispatch. It also stops intercepting touches
 * while the shared AppInfoContant.isInterceptTouch flag is set, so a child keeps receiving moves
 * instead of the container scrolling.
 */
package com.quatarel.newthefair.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.quatarel.newthefair.control.AppInfoContant;

/**
 * 稿件页的滚动区域：按下、抬起时通知 OnInterceptScrollListener；拖动选择光标时（AppInfoContant.isInterceptTouch）不拦截滑动
 */
public class MyNestedScrollView extends NestedScrollView {
    private OnInterceptScrollListener mListener;

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnInterceptScrollListener(OnInterceptScrollListener listener) {
        mListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mListener != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // Reporting from dispatchTouchEvent rather than onTouchEvent means the listener
                // hears these events even when a child consumes the touch.
                mListener.onInterceptDown((int) ev.getRawX(), (int) ev.getRawY());
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mListener.onTouchUp();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the gesture with the child. The flag is read on each event, so it
        // has to be set before the move that would start a scroll.
        if (AppInfoContant.isInterceptTouch) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public interface OnInterceptScrollListener {
        void onInterceptDown(int downX, int downY);

        void onTouchUp();
    }
}
