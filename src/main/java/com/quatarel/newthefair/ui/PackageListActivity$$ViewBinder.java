/*
 * Connects PackageListActivity's four view fields to their layout ids and routes the back button's
 * clicks to onItemClick(View). findRequiredView fails when an id is missing from the layout, and
 * the quoted string names the field for that error. unbind sets the same four fields back to null.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class PackageListActivity$$ViewBinder<T extends com.quatarel.newthefair.ui.PackageListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerViewPackageListItem, "field 'recyclerViewPackageListItem'");
    target.recyclerViewPackageListItem = finder.castView(view, R.id.recyclerViewPackageListItem, "field 'recyclerViewPackageListItem'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onItemClick'");
    target.rlBack = finder.castView(view, R.id.rlBack, "field 'rlBack'");
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap on back calls onItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerViewPackageListItem = null;
    target.refresh = null;
    target.mEmptyView = null;
    target.rlBack = null;
  }
}
