/*
 * Draws a thin horizontal bar with the percentage text riding at the boundary between the reached
 * and unreached parts. setProgress clamps the value to 0–100 and redraws. onDraw lays out, from
 * the left, the reached segment, a gap, the text, a gap and the unreached segment. The measured
 * height is the larger of the bar and the text's line height, plus padding.
 */
package com.quatarel.newthefair.third.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带百分比数字的横向进度条：已完成部分 | xx% | 未完成部分
 */
public class NumberProgressBar extends View {
    private static final int REACHED_COLOR = 0xFFFF6A3D;
    private static final int UNREACHED_COLOR = 0xFFCCCCCC;

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mBarHeight;
    private final float mTextOffset;
    private static final int MAX = 100;
    private int mProgress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBarHeight = 2 * density;
        mTextOffset = 3 * density;
        mTextPaint.setColor(REACHED_COLOR);
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(progress, MAX));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 10sp text, the line height from ascent to descent is usually far taller than the
        // 2dp bar, so the text sets the height.
        int height = (int) Math.max(mBarHeight, mTextPaint.descent() - mTextPaint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Since MAX is 100, this is simply the progress value, e.g. "42%".
        String text = mProgress * 100 / MAX + "%";
        float textWidth = mTextPaint.measureText(text);
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // The reached part spans the width left after the text and both gaps, so at 100 the text
        // ends exactly at the right padding edge. For example, width 300, text 30 and gaps 6 at
        // progress 50 give reachedEnd = left + 129.
        float reachedEnd = left + (width - textWidth - 2 * mTextOffset) * mProgress / MAX;
        if (mProgress > 0) {
            mBarPaint.setColor(REACHED_COLOR);
            canvas.drawRect(left, centerY - mBarHeight / 2, reachedEnd, centerY + mBarHeight / 2, mBarPaint);
        }
        // At 0 no reached segment is drawn and the text starts at the left edge without a gap.
        float textStart = mProgress > 0 ? reachedEnd + mTextOffset : left;
        // The baseline is set so the text is centred vertically, since ascent is negative and
        // descent positive.
        canvas.drawText(text, textStart, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        float unreachedStart = textStart + textWidth + mTextOffset;
        // At 100 the text already reaches the right edge, so no unreached segment is drawn.
        if (unreachedStart < left + width) {
            mBarPaint.setColor(UNREACHED_COLOR);
            canvas.drawRect(unreachedStart, centerY - mBarHeight / 2, left + width, centerY + mBarHeight / 2, mBarPaint);
        }
    }
}
