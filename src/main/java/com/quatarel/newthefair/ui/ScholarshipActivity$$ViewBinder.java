/*
 * Wires ScholarshipActivity's views to its fields and its back button to its click handler as a
 * ButterKnife ViewBinder. bind looks up each view by id in source and casts it into the matching
 * field of target, and unbind clears those fields again. bind has to run before the activity
 * touches any of the five fields, which are null until then and again after unbind.
 */
package com.quatarel.newthefair.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.LoadingAnimator;

public class ScholarshipActivity$$ViewBinder<T extends ScholarshipActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the quoted field when the layout lacks the id, so a
    // missing view shows up at bind time rather than later as a null.
    view = finder.findRequiredView(source, R.id.appTitle, "field 'appTitle'");
    target.appTitle = finder.castView(view, R.id.appTitle, "field 'appTitle'");
    view = finder.findRequiredView(source, R.id.recyclerViewScholarship, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerViewScholarship, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.loadingAnimatorScholarship, "field 'loadingAnimator'");
    target.loadingAnimator = finder.castView(view, R.id.loadingAnimatorScholarship, "field 'loadingAnimator'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    // The back button gets only a listener and no field. The debouncing wrapper drops taps that
    // come in quick succession and forwards the rest to target.onClick.
    view = finder.findRequiredView(source, R.id.rlBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the listener set on rlBack stays attached to that view.
    target.appTitle = null;
    target.recyclerView = null;
    target.mEmptyView = null;
    target.loadingAnimator = null;
    target.refresh = null;
  }
}
