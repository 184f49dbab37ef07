/*
 * Connects WebViewActivity to its layout. bind finds ten views by id, stores them in the target's
 * fields, and routes clicks on the left, exit and right icons to the target's single onClick.
 * unbind clears all ten fields. Nine of the lookups are required and fail with their quoted
 * description when the id is absent.
 */
package com.quatarel.newthefair.ui;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.view.EmptyLayout;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each of the three icons gets its own debouncing listener, so a quick repeat tap is ignored,
    // and onClick distinguishes them by view id.
    view = finder.findRequiredView(source, R.id.rlLeftIcon, "field 'rlLeftIcon' and method 'onClick'");
    target.rlLeftIcon = finder.castView(view, R.id.rlLeftIcon, "field 'rlLeftIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlLeftExitIcon, "field 'rlLeftExitIcon' and method 'onClick'");
    target.rlLeftExitIcon = finder.castView(view, R.id.rlLeftExitIcon, "field 'rlLeftExitIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlRightIcon, "field 'rlRightIcon' and method 'onClick'");
    target.rlRightIcon = finder.castView(view, R.id.rlRightIcon, "field 'rlRightIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title, web view, layouts, empty view and app bar are stored in fields only and get no
    // click handling here.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.rlLayout, "field 'rlLayout'");
    target.rlLayout = finder.castView(view, R.id.rlLayout, "field 'rlLayout'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appBarLayout, "field 'appBarLayout'");
    // swipe_container is optional: if the layout lacks it, the lookup returns null and castView
    // passes null through. swipeLayout then stays null, so code that uses it must check for null
    // first.
    view = finder.findOptionalView(source, R.id.swipe_container, null);
    target.swipeLayout = finder.castView(view, R.id.swipe_container, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.flLayout, "field 'flLayout'");
    target.flLayout = finder.castView(view, R.id.flLayout, "field 'flLayout'");
  }

  /**
   * Only the fields are cleared; the listeners set in bind remain attached to the views.
   */
  @Override public void unbind(T target) {
    target.rlLeftIcon = null;
    target.rlLeftExitIcon = null;
    target.rlRightIcon = null;
    target.tvTitle = null;
    target.mWebView = null;
    target.rlLayout = null;
    target.mEmptyView = null;
    target.appBarLayout = null;
    target.swipeLayout = null;
    target.flLayout = null;
  }
}
