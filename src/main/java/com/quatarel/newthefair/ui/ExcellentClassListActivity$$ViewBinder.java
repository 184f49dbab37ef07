/*
 * Connects an ExcellentClassListActivity to its views. bind looks up each required view by id,
 * casts it into the activity's title, refresh and list fields, and routes clicks on the back and
 * share views to the one onViewClicked method; unbind clears the three fields again.
 */
package com.quatarel.newthefair.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;

public class ExcellentClassListActivity$$ViewBinder<T extends ExcellentClassListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from source; the quoted text names the field or
    // method in that error.
    view = finder.findRequiredView(source, R.id.appTitle, "field 'appTitle'");
    target.appTitle = finder.castView(view, R.id.appTitle, "field 'appTitle'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.rvExcellentClassList, "field 'rv'");
    target.rv = finder.castView(view, R.id.rvExcellentClassList, "field 'rv'");
    view = finder.findRequiredView(source, R.id.rlBack, "method 'onViewClicked'");
    // The debouncing listener ignores a click that arrives too soon after the last one; the
    // clicked view is passed on, so onViewClicked receives either the back or the share view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlShare, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the three fields are nulled here; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.appTitle = null;
    target.refresh = null;
    target.rv = null;
  }
}
