/*
 * Wraps a PopupWindow configured once from a PopupWindowBuilder. The builder collects the content
 * view, the size (WRAP_CONTENT by default) and an optional dismiss listener, and create() passes
 * itself to the private constructor. The window gets a transparent background and is dismissed by
 * outside touches. showAsDropDown returns this for chaining, and dissmiss acts only on a showing
 * window.
 */
package com.quatarel.newthefair.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 由 PopupWindowBuilder 创建的弹出窗口（点击外部关闭）
 */
public class CustomPopWindow {
    private final PopupWindow mPopupWindow;

    private CustomPopWindow(PopupWindowBuilder builder) {
        // The last argument makes the window focusable, so it takes input focus while shown.
        mPopupWindow = new PopupWindow(builder.contentView, builder.width, builder.height, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Together with the background set just above, touches outside the window dismiss it.
        mPopupWindow.setOutsideTouchable(true);
        if (builder.onDismissListener != null) {
            mPopupWindow.setOnDismissListener(builder.onDismissListener);
        }
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dissmiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public static class PopupWindowBuilder {
        private View contentView;
        /**
         * Width and height stay WRAP_CONTENT unless size() is called.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private PopupWindow.OnDismissListener onDismissListener;

        public PopupWindowBuilder(Context context) {
        }

        public PopupWindowBuilder setView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        /**
         * Each call builds a new window from the builder's current values.
         */
        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
