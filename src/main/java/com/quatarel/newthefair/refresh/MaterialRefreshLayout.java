/*
 * Wraps its first child, a scrollable view, so the user can drag it past its top or bottom edge to
 * start a refresh or a load-more. onInterceptTouchEvent takes over a gesture only once the finger
 * has moved beyond the touch slop in a direction the child can no longer scroll. onTouchEvent then
 * moves the child by half the finger distance. On release it either slides the child back or parks
 * it at the trigger distance, shows the matching spinner and calls the listener. While
 * isRefreshing or isLoadingMore is set, new pulls are blocked until finishRefresh or
 * finishRefreshLoadMore hides the spinner and slides the child home.
 */
package com.quatarel.newthefair.refresh;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 下拉刷新、上拉加载更多的容器：包住一个可滚动的子视图，子视图滚到顶（底）后继续拉动超过 70dp 松手即刷新（加载），
 * 由 finishRefresh / finishRefreshLoadMore 收起
 */
public class MaterialRefreshLayout extends FrameLayout {
    /**
     * mPullMode holds one of these values: onInterceptTouchEvent sets it, onTouchEvent reads it,
     * and onTouchEvent resets it to PULL_NONE on release.
     */
    private static final int PULL_NONE = 0, PULL_DOWN = 1, PULL_UP = 2;

    private MaterialRefreshListener mListener;
    private View mChildView;
    private ProgressBar mHeader;
    private ProgressBar mFooter;
    /**
     * Trigger distance in pixels, e.g. 210px at density 3; the child is also parked at this offset
     * while its spinner shows.
     */
    private final int mTriggerDistance;
    private final int mTouchSlop;
    /**
     * Y of the ACTION_DOWN that began the gesture; both the pull direction and the drag offset are
     * measured from it.
     */
    private float mTouchY;
    private int mPullMode = PULL_NONE;
    /**
     * While either flag is set, touches go straight to FrameLayout; each flag is cleared only by
     * its own finish method.
     */
    private boolean isRefreshing;
    private boolean isLoadingMore;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTriggerDistance = (int) (70 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child from the layout is pulled; with no child this is null and
        // onInterceptTouchEvent never starts a pull. The bars are added after it, so they draw
        // above it.
        mChildView = getChildAt(0);
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        mHeader = addBar(size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mFooter = addBar(size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private ProgressBar addBar(int size, int gravity) {
        ProgressBar bar = new ProgressBar(getContext());
        bar.setIndeterminate(true);
        bar.setVisibility(View.GONE);
        LayoutParams lp = new LayoutParams(size, size, gravity);
        // Centres the 36dp bar in the 70dp gap the parked child leaves: 17dp below the top for the
        // header, 17dp above the bottom for the footer.
        lp.topMargin = lp.bottomMargin = (mTriggerDistance - size) / 2;
        addView(bar, lp);
        return bar;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mChildView == null || isRefreshing || isLoadingMore) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mPullMode = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive dy means the finger moved down; canScrollVertically(-1) being false
                // means the child is already at its top. Returning true takes the rest of the
                // gesture away from the child.
                float dy = ev.getY() - mTouchY;
                if (dy > mTouchSlop && !ViewCompat.canScrollVertically(mChildView, -1)) {
                    mPullMode = PULL_DOWN;
                    return true;
                }
                if (dy < -mTouchSlop && !ViewCompat.canScrollVertically(mChildView, 1)) {
                    mPullMode = PULL_UP;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mPullMode == PULL_NONE || isRefreshing || isLoadingMore) {
            return super.onTouchEvent(ev);
        }
        // Halving the finger travel gives the pull its resistance: a 300px move shifts the child
        // by 150px.
        float offset = (ev.getY() - mTouchY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mPullMode == PULL_DOWN) {
                    // A pull-down is clamped to [0, 2 × trigger] and a pull-up to [−2 × trigger,
                    // 0], so the child never moves the wrong way or farther than twice the
                    // trigger.
                    mChildView.setTranslationY(Math.max(0, Math.min(offset, mTriggerDistance * 2)));
                } else {
                    mChildView.setTranslationY(Math.min(0, Math.max(offset, -mTriggerDistance * 2)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // At density 3 the child must have moved at least 210px, which takes 420px of
                // finger travel.
                boolean triggered = Math.abs(mChildView.getTranslationY()) >= mTriggerDistance;
                if (mPullMode == PULL_DOWN && triggered) {
                    startRefresh();
                } else if (mPullMode == PULL_UP && triggered) {
                    startLoadMore();
                } else {
                    mChildView.animate().translationY(0).start();
                }
                mPullMode = PULL_NONE;
                return true;
        }
        // Other actions, such as a second pointer, are consumed so the child does not see them
        // during a pull.
        return true;
    }

    private void startRefresh() {
        isRefreshing = true;
        // The flag is set before the listener runs, so a listener that calls finishRefresh inside
        // onRefresh closes the header at once.
        mChildView.animate().translationY(mTriggerDistance).start();
        mHeader.setVisibility(View.VISIBLE);
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        isLoadingMore = true;
        mChildView.animate().translationY(-mTriggerDistance).start();
        mFooter.setVisibility(View.VISIBLE);
        if (mListener != null) {
            mListener.onRefreshLoadMore(this);
        }
    }

    /**
     * Returns early unless a refresh is running, so a repeated call does not hide the bar or call
     * onfinish a second time.
     */
    public void finishRefresh() {
        if (!isRefreshing) {
            return;
        }
        isRefreshing = false;
        finish(mHeader);
    }

    public void finishRefreshLoadMore() {
        if (!isLoadingMore) {
            return;
        }
        isLoadingMore = false;
        finish(mFooter);
    }

    /**
     * Shared end of both finish methods: onfinish is called the same way whether a refresh or a
     * load-more ended.
     */
    private void finish(ProgressBar bar) {
        bar.setVisibility(View.GONE);
        mChildView.animate().translationY(0).start();
        if (mListener != null) {
            mListener.onfinish();
        }
    }
}
