/*
 * Ties the activity's title text, list view and refresh layout to the target's fields, and
 * forwards clicks on the back view to the target's onClick. bind finds each view by resource id
 * and casts it to the field's type; unbind clears the three fields again.
 */
package com.quatarel.newthefair.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;

public class AnalyserDetailActivity$$ViewBinder<T extends AnalyserDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field or method in the error raised when the id is not found in
    // the layout.
    view = finder.findRequiredView(source, R.id.appTitle, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.appTitle, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.rvAnalyserDetail, "field 'rvAnalyserDetail'");
    target.rvAnalyserDetail = finder.castView(view, R.id.rvAnalyserDetail, "field 'rvAnalyserDetail'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    // The back view is looked up only to attach the listener, so no field keeps it and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rlBack, "method 'onClick'");
    // The debouncing listener ignores taps that come while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.rvAnalyserDetail = null;
    target.refresh = null;
  }
}
