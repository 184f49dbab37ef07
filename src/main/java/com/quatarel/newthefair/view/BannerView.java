/*
 * An auto-scrolling image banner built in code: a full-size ViewPager with a row of dots laid over
 * its bottom centre. setImageResources builds one ImageView and one dot per item, installs a fresh
 * adapter over that list and starts the cycle. The cycle is a Runnable that re-posts itself on
 * this view and moves the pager forward every CYCLE_DELAY ms, wrapping from the last page to the
 * first. Touch, detaching and reattaching stop or restart it, and the page-change listener keeps
 * the selected page's dot opaque.
 */
package com.quatarel.newthefair.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：每 4 秒自动翻页（手指按住时暂停），底部圆点指示当前页，点击回调 ImageCycleViewListener
 */
public class BannerView extends FrameLayout {
    /**
     * Delay between pages, in milliseconds.
     */
    private static final long CYCLE_DELAY = 4000;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    /**
     * The pages, in the same order as the dots in mIndicator. The adapter reads its count and
     * views from this list.
     */
    private final List<ImageView> mImageViews = new ArrayList<>();
    private final Runnable mCycleRunnable = new Runnable() {
        @Override
        public void run() {
            if (mImageViews.size() > 1) {
                // For example, with 3 images on page 2, (2+1)%3 gives 0 and the banner returns to
                // the first page.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImageViews.size());
            }
            // It re-posts even with zero or one image, so the timer keeps running until it is
            // removed.
            startCycle();
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // dp(8) is 16 px at density 2.
        lp.bottomMargin = dp(8);
        addView(mIndicator, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every dot is visited, so the previous page's dot falls back to 0.4 alpha. Dot i
                // belongs to page i because both are added in the same loop.
                for (int i = 0; i < mIndicator.getChildCount(); i++) {
                    mIndicator.getChildAt(i).setSelected(i == position);
                    mIndicator.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
                }
            }
        });
    }

    private int dp(int value) {
        // The cast truncates; for example, dp(6) at density 1.5 is 9 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** 设置图片（每项的 getImage().getUrl()）和点击监听，并从第一张开始轮播 */
    public void setImageResources(List<HomeCardDetailMaterialImage> images, final ImageCycleViewListener listener) {
        // Clears both lists first, so a second call replaces the pages instead of adding to them.
        mImageViews.clear();
        mIndicator.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            // A final copy of i for the click listener, which reports it as the tapped index.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            HomeCardDetailMaterialImage image = images.get(i).getImage();
            Glide.with(getContext()).load(image != null ? image.getUrl() : null).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(position, v);
                    }
                }
            });
            mImageViews.add(imageView);
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(Color.WHITE);
            dot.setBackground(shape);
            // Dot 0 starts opaque to match page 0, which a new adapter shows first.
            dot.setAlpha(i == 0 ? 1f : 0.4f);
            LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(dp(6), dp(6));
            dotLp.leftMargin = dotLp.rightMargin = dp(3);
            mIndicator.addView(dot, dotLp);
        }
        // The dots are hidden when there are fewer than two images.
        mIndicator.setVisibility(images.size() > 1 ? VISIBLE : GONE);
        // instantiateItem adds the stored ImageView itself and destroyItem removes it, so each
        // view is in the pager only while its page is alive. isViewFromObject compares identity
        // because the key object is that view.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mImageViews.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        startCycle();
    }

    /**
     * Removing before posting keeps at most one pending run. Repeated calls from touch-up or
     * attach then reset the timer instead of stacking runs that would scroll faster.
     */
    private void startCycle() {
        removeCallbacks(mCycleRunnable);
        postDelayed(mCycleRunnable, CYCLE_DELAY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // dispatchTouchEvent sees events before the children, so a press anywhere, even on an
        // image, pauses the cycle. Up or cancel restarts it with the full delay.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mCycleRunnable);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            startCycle();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-reposting runnable while the view is off the window.
        removeCallbacks(mCycleRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only when images have been set.
        if (!mImageViews.isEmpty()) {
            startCycle();
        }
    }

    /**
     * Receives the index of the tapped image in the list given to setImageResources, and the
     * ImageView that was tapped.
     */
    public interface ImageCycleViewListener {
        void onImageClick(int position, View imageView);
    }
}
