/*
 * Lets a finger drag the view by adding the raw screen delta of each move to its translation; the
 * layout position itself never changes.
 */
package com.quatarel.newthefair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可用手指拖动位置的视图
 */
public class MyMoveView extends View {
    private float mLastX, mLastY;

    public MyMoveView(Context context) {
        super(context);
    }

    public MyMoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyMoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                // Returning true on touch-down claims the gesture so the move events that follow
                // arrive here. Raw coordinates are used because local ones would shift as the view
                // itself moves.
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(getTranslationX() + event.getRawX() - mLastX);
                setTranslationY(getTranslationY() + event.getRawY() - mLastY);
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
