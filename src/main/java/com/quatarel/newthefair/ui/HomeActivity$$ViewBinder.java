/*
 * Binds a HomeActivity's views to its fields and clears them again. bind looks up each view by id
 * in source through the finder, casts it to the field's type and stores it on the target. The two
 * icon containers also get click listeners that call target.onClick. unbind sets the same eleven
 * fields to null, so the fields hold views only between a bind and the following unbind.
 */
package com.quatarel.newthefair.ui;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.LoadingAnimator;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One view variable is reused for every lookup. Each lookup is required, so a missing id
        // makes bind fail instead of leaving a field null.
        View view;
        // The description names both the field and the onClick method so a failed lookup can
        // report what needed this view.
        view = finder.findRequiredView(source, R.id.rlLeftIcon, "field 'rlLeftIcon' and method 'onClick'");
        target.rlLeftIcon = finder.<RelativeLayout>castView(view, R.id.rlLeftIcon, "field 'rlLeftIcon'");
        // DebouncingOnClickListener drops clicks that arrive right after one it has already
        // handled, so quick repeated taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlRightIcon, "field 'rlRightIcon' and method 'onClick'");
        target.rlRightIcon = finder.<RelativeLayout>castView(view, R.id.rlRightIcon, "field 'rlRightIcon'");
        // Both icon containers call the same target.onClick, which must tell them apart by the
        // view it is passed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.<TextView>castView(view, R.id.tvTitle, "field 'tvTitle'");
        // Several ids differ from their field names (webView to mWebView, error_layout to
        // mEmptyView, swipe_container to swipeLayout), and the messages use the field name.
        view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
        target.mWebView = finder.<WebView>castView(view, R.id.webView, "field 'mWebView'");
        view = finder.findRequiredView(source, R.id.rlLayout, "field 'rlLayout'");
        target.rlLayout = finder.<RelativeLayout>castView(view, R.id.rlLayout, "field 'rlLayout'");
        view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
        target.mEmptyView = finder.<EmptyLayout>castView(view, R.id.error_layout, "field 'mEmptyView'");
        view = finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
        target.appBarLayout = finder.<AppBarLayout>castView(view, R.id.appBarLayout, "field 'appBarLayout'");
        view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeLayout'");
        target.swipeLayout = finder.<SwipeRefreshLayout>castView(view, R.id.swipe_container, "field 'swipeLayout'");
        view = finder.findRequiredView(source, R.id.loadingAnimator, "field 'loadingAnimator'");
        target.loadingAnimator = finder.<LoadingAnimator>castView(view, R.id.loadingAnimator, "field 'loadingAnimator'");
        view = finder.findRequiredView(source, R.id.ivLeftIcon, "field 'ivLeftIcon'");
        target.ivLeftIcon = finder.<ImageView>castView(view, R.id.ivLeftIcon, "field 'ivLeftIcon'");
        view = finder.findRequiredView(source, R.id.ivLeftTitle, "field 'ivLeftTitle'");
        target.ivLeftTitle = finder.<TextView>castView(view, R.id.ivLeftTitle, "field 'ivLeftTitle'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here, and the click listeners attached in bind
        // stay on their views.
        target.rlLeftIcon = null;
        target.rlRightIcon = null;
        target.tvTitle = null;
        target.mWebView = null;
        target.rlLayout = null;
        target.mEmptyView = null;
        target.appBarLayout = null;
        target.swipeLayout = null;
        target.loadingAnimator = null;
        target.ivLeftIcon = null;
        target.ivLeftTitle = null;
    }
}
