/*
 * Shows the current playback item's cover as a 56dp button in its own application window near the
 * bottom-right corner, which the user can drag and tap. show loads the cover, adds the view to the
 * WindowManager only when it has no parent, and makes it visible. hide only sets it gone, while
 * destroy removes it from the window, so calling show after destroy adds it again. A tap opens the
 * audio detail screen for whatever item the application reports as playing at that moment, and
 * does nothing when none is playing.
 */
package com.quatarel.newthefair.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.ui.AudioDetailActivity;
import com.quatarel.newthefair.utils.UIHelper;

/**
 * 悬浮在页面上的当前播放封面：可拖动，点击打开播放页
 */
public class FloatView extends CircleImageView {
    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams;
    private float mDownX, mDownY;
    private int mStartX, mStartY;
    private boolean isMoved;

    public FloatView(Context context) {
        super(context);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        mParams = new WindowManager.LayoutParams(size, size, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With RIGHT|BOTTOM gravity, x and y are distances from the right and bottom edges, so the
        // view starts a quarter of its size in from the right and two sizes up from the bottom.
        mParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mParams.x = size / 4;
        mParams.y = size * 2;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TFBookItem item = NTFApplication.getInstance().getCurrentPlayBookItem();
                if (item != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("item_id", item.getItem_id());
                    UIHelper.showActivity(getContext(), AudioDetailActivity.class, bundle);
                }
            }
        });
    }

    public void show() {
        TFBookItem item = NTFApplication.getInstance().getCurrentPlayBookItem();
        if (item != null && item.getCover_img() != null) {
            Glide.with(getContext()).load(item.getCover_img().getUrl()).into(this);
        }
        if (getParent() == null) {
            mWindowManager.addView(this, mParams);
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void destroy() {
        if (getParent() != null) {
            mWindowManager.removeView(this);
        }
    }

    public void isEnableFloat(boolean isEnable) {
        setEnabled(isEnable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mStartX = mParams.x;
                mStartY = mParams.y;
                isMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - mDownX);
                int dy = (int) (event.getRawY() - mDownY);
                // A movement under 10 px in total (|dx|+|dy|) counts as tap jitter; once it is
                // exceeded, isMoved stays true for the rest of the gesture. The offsets are
                // subtracted because x and y are measured from the right and bottom, so dragging
                // 30 px right lowers x by 30.
                if (isMoved || Math.abs(dx) + Math.abs(dy) > 10) {
                    isMoved = true;
                    mParams.x = mStartX - dx;
                    mParams.y = mStartY - dy;
                    mWindowManager.updateViewLayout(this, mParams);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // After a drag the up event is consumed here, so the base class does not fire the
                // click.
                if (isMoved) {
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
