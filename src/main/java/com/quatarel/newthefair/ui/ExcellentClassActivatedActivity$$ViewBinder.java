/*
 * Binds an ExcellentClassActivatedActivity's views to its fields and its click handler. bind looks
 * up each required view in the source by resource id, casts it and assigns it. It also gives three
 * views debouncing listeners that forward to target.onClick. unbind clears the three fields that
 * bind set.
 */
package com.quatarel.newthefair.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.view.EmptyLayout;

public class ExcellentClassActivatedActivity$$ViewBinder<T extends ExcellentClassActivatedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the description string names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.rvExcellentClassActivated, "field 'rvExcellentClassActivated'");
    target.rvExcellentClassActivated = finder.castView(view, R.id.rvExcellentClassActivated, "field 'rvExcellentClassActivated'");
    view = finder.findRequiredView(source, R.id.rlShare, "field 'rlShare' and method 'onClick'");
    target.rlShare = finder.castView(view, R.id.rlShare, "field 'rlShare'");
    // The debouncing listener drops rapid repeated clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
    // rlBack is only given a listener, with no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rlBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlExcellentClassDetail, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled here; the listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.rvExcellentClassActivated = null;
    target.rlShare = null;
    target.mEmptyView = null;
  }
}
