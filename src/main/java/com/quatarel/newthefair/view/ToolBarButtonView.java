/*
 * Button whose background can be a rounded, filled shape. After setFillet(true),
 * setBackgroundColor builds a GradientDrawable with the current radius instead of a flat colour,
 * and setRadius reshapes that drawable when one exists. setFillet must therefore come before
 * setBackgroundColor, while setRadius may come before or after it.
 */
package com.quatarel.newthefair.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * H5 工具栏按钮：可设圆角背景（setFillet + setRadius）和按下/选中时的文字颜色
 */
public class ToolBarButtonView extends Button {
    private boolean mFillet;
    private int mRadius;
    private GradientDrawable mFilletBackground;

    public ToolBarButtonView(Context context) {
        this(context, null);
    }

    public ToolBarButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFillet(boolean fillet) {
        mFillet = fillet;
    }

    public void setRadius(int radius) {
        mRadius = radius;
        if (mFilletBackground != null) {
            mFilletBackground.setCornerRadius(radius);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (!mFillet) {
            super.setBackgroundColor(color);
            return;
        }
        mFilletBackground = new GradientDrawable();
        mFilletBackground.setCornerRadius(mRadius);
        mFilletBackground.setColor(color);
        setBackground(mFilletBackground);
    }

    /** 按下或选中时的文字颜色（如 "#FF6600"），其余状态保持当前颜色 */
    public void setTextColorSelected(String color) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        int selected = Color.parseColor(color);
        // Pressed and selected states map to the new colour. The empty state set matches
        // everything else and keeps the colour current at the time of this call.
        setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
                new int[]{selected, selected, getCurrentTextColor()}));
    }
}
