/*
 * Shows an image the user can pinch-zoom between 1× and 3×, double-tap to toggle 2×, and drag
 * while zoomed. Three matrices work together: the base matrix fits the drawable centred in the
 * view, the supplementary matrix holds the user's zoom and pan, and their product is set as the
 * image matrix. Each gesture edits the supplementary matrix and then calls applyMatrix, which
 * shifts it so the image stays centred or keeps the view's edges covered. A new drawable or a new
 * view size refits the image and drops the user's zoom.
 */
package com.quatarel.newthefair.third.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 可缩放的图片：双指缩放（1~3倍）、双击放大/还原、放大后拖动；单击作为普通点击
 */
public class PhotoView extends ImageView {
    /**
     * Scales are relative to the fitted image, because getScale reads only the supplementary
     * matrix.
     */
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Scratch array reused by every getScale call.
     */
    private final float[] mValues = new float[9];
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Goes to super because this class's own setScaleType ignores every call; setImageMatrix
        // only takes effect under MATRIX.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamps the factor so the resulting scale stays in [1, MAX_SCALE]. At scale 2.5 a
                // factor of 1.5 is cut to 3 / 2.5 = 1.2, and at scale 1.2 a pinch can shrink the
                // image only by 1 / 1.2.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning applies only when zoomed; at scale 1 applyMatrix would centre the image
                // again anyway.
                if (getScale() > 1f) {
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1, pinched or double-tapped, returns to the fitted image.
                // Otherwise the image is zoomed 2× about the tap point, and applyMatrix then pulls
                // any gapped edge back in.
                if (getScale() > 1f) {
                    mSuppMatrix.reset();
                } else {
                    mSuppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    /** 加载网络图片，加载结束（成功或失败）后隐藏进度条 */
    public void setImageUri(String url, final ProgressBar progressBar) {
        Glide.with(getContext()).load(url).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(this);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // 始终使用 MATRIX
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    /**
     * Does nothing until there is both a drawable with a known size and a laid-out view. It is
     * called from setImageDrawable and from onSizeChanged, so whichever comes last does the fit.
     * With CENTER, a 1000×500 image in a 500×800 view is scaled by 0.5 to 500×250 and moved down
     * by 275.
     */
    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        mBaseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        // A new fit drops the user's zoom and pan.
        mSuppMatrix.reset();
        applyMatrix();
    }

    /**
     * Reading only the X scale works because every postScale here uses equal x and y factors and
     * nothing rotates.
     */
    private float getScale() {
        mSuppMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    /** 限制图片不离开视图：小于视图时居中，大于视图时边缘不留空 */
    private void applyMatrix() {
        // Maps the drawable's bounds through the current matrices to find where it would show. It
        // then corrects the supplementary matrix by the offset per axis before building the final
        // draw matrix.
        Drawable drawable = getDrawable();
        if (drawable != null) {
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mDrawMatrix.mapRect(rect);
            mSuppMatrix.postTranslate(offset(rect.left, rect.right, getWidth()), offset(rect.top, rect.bottom, getHeight()));
        }
        // Rebuilt because the supplementary matrix may have just been corrected.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }

    /**
     * Shift along one axis. If the image fits, it is centred: start −20, end 280, size 400 gives
     * (400 − 300) / 2 + 20 = 70. If it is larger, a gapped edge is pulled back: start 30 gives
     * −30, and start −100 with end 350 gives 50.
     */
    private static float offset(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, the scale detector first.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // 放大时自己处理拖动，不让 ViewPager 翻页
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        }
        // Always returns true, so this view receives the whole gesture even at scale 1.
        return true;
    }
}
