/*
 * Binds four views from the given source into a ScholarshipFragment's fields, and clears those
 * fields again on unbind. For each field, findRequiredView looks the view up by id and castView
 * casts it to the field's type. The quoted field name appears in the exception if a view is
 * missing. unbind nulls the same four fields.
 */
package com.quatarel.newthefair.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.LoadingAnimator;

public class ScholarshipFragment$$ViewBinder<T extends ScholarshipFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A required lookup fails with an exception naming field 'recyclerView' when the id is absent
    // from the source, rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.recyclerViewScholarship, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerViewScholarship, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.loadingAnimatorScholarship, "field 'loadingAnimator'");
    target.loadingAnimator = finder.castView(view, R.id.loadingAnimatorScholarship, "field 'loadingAnimator'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  /**
   * Reverses bind by nulling exactly the fields bind set, so the fragment keeps no references to
   * the old views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.mEmptyView = null;
    target.loadingAnimator = null;
    target.refresh = null;
  }
}
