/*
 * Layout that takes every touch for itself and, on each click, draws a translucent white circle
 * that grows from the touch point for 250 ms, then notifies a listener. onTouchEvent records the
 * down point, performClick starts the animator, the animator's updates set the radius and redraw,
 * and dispatchDraw paints the circle over the children. The listener fires when the animation
 * ends, after the click listener has already run.
 */
package com.quatarel.newthefair.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 点击时从触点扩散一圈水波纹的按钮容器，水波纹结束后回调 OnRippleCompleteListener
 */
public class RippleView extends RelativeLayout {
    private static final int DURATION = 250;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mX, mY, mRadius;
    private ValueAnimator mAnimator;
    private OnRippleCompleteListener mListener;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClickable(true);
        mPaint.setColor(0x33FFFFFF);
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every touch means children never receive touches and the whole area acts as
        // a single button.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mX = event.getX();
            mY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        // A click during a running ripple still runs the click listener but starts no second
        // ripple.
        if (mAnimator != null && mAnimator.isRunning()) {
            return handled;
        }
        // A zero point means no touch was recorded, for example when performClick is called from
        // code, so the ripple starts from the centre; a real touch at exactly (0,0) is treated the
        // same way.
        if (mX == 0 && mY == 0) {
            mX = getWidth() / 2f;
            mY = getHeight() / 2f;
        }
        // The end radius is the view's diagonal, so the circle covers the whole view from any
        // start point; for a 300x400 view it grows to 500.
        mAnimator = ValueAnimator.ofFloat(0, (float) Math.hypot(getWidth(), getHeight()));
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRadius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mRadius = 0;
                // Resetting the point to zero makes the next click without a touch fall back to
                // the centre.
                mX = mY = 0;
                invalidate();
                if (mListener != null) {
                    mListener.onComplete(RippleView.this);
                }
            }
        });
        mAnimator.start();
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mRadius > 0) {
            canvas.drawCircle(mX, mY, mRadius, mPaint);
        }
    }

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }
}
