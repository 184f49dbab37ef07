/*
 * Builds a long-press menu popup for draft text from an inflated layout with four tappable items,
 * and positions it above a point on the screen. The constructor flag decides whether the highlight
 * item reads as add or cancel. Every item is wired to this popup's own onClick, which dismisses
 * the popup first and then passes the tapped view to the listener from setOnPopMenuClickListener.
 * Callers therefore tell the items apart by the view's id, and a tap made before a listener is set
 * only dismisses the popup.
 */
package com.quatarel.newthefair.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quatarel.newthefair.R;

/**
 * 稿件正文长按菜单：复制、高亮（已高亮时为取消高亮）、写笔记、分享，显示在选中文字上方
 */
public class DraftMenuPop extends PopupWindow implements View.OnClickListener {
    private OnPopMenuClickListener mListener;

    public DraftMenuPop(Context context, boolean isContainHightLight) {
        super(LayoutInflater.from(context).inflate(R.layout.dialog_draft_content_long_press, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = getContentView();
        TextView tvHightLight = (TextView) view.findViewById(R.id.dialogDraftLongPressHeightLight);
        tvHightLight.setText(context.getString(isContainHightLight
                ? R.string.draft_long_press_dialog_height_ligh_cancel : R.string.draft_long_press_dialog_height_ligh));
        int[] ids = {R.id.dialogDraftLongPressCopy, R.id.dialogDraftLongPressHeightLight,
                R.id.dialogDraftLongPressWriteNote, R.id.dialogDraftLongPressShare};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        // On older platform versions, setOutsideTouchable dismisses the popup on an outside touch
        // only when a background drawable is set; a transparent one leaves the layout's own look
        // unchanged.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void setOnPopMenuClickListener(OnPopMenuClickListener listener) {
        mListener = listener;
    }

    /** x、y 为选中文字起点的屏幕坐标，菜单水平居中于 x，底部在 y 上方 */
    public void showPopupWindow(FrameLayout parent, int x, int y) {
        View view = getContentView();
        // The content is measured unconstrained here because its measured size stays zero until
        // the window lays it out. For example, a 200x60 menu at x=50, y=400 gives left 0 (50-100
        // clamped to 0) and top 340.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int left = Math.max(0, x - view.getMeasuredWidth() / 2);
        int top = Math.max(0, y - view.getMeasuredHeight());
        showAtLocation(parent, Gravity.LEFT | Gravity.TOP, left, top);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (mListener != null) {
            mListener.onPopMenuClick(v);
        }
    }

    public interface OnPopMenuClickListener {
        void onPopMenuClick(View v);
    }
}
