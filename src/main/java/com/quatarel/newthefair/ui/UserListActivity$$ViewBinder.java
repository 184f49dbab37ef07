/*
 * Binds the UserListActivity layout: the close view, the user list, the refresh layout, the empty
 * view, the title and the no-data text. Only the close view gets a debounced click listener
 * leading to the target's onClick. Each lookup is required, so a missing id fails during bind.
 * unbind nulls the six fields.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class UserListActivity$$ViewBinder<T extends UserListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlClose, "field 'rlClose' and method 'onClick'");
    target.rlClose = finder.castView(view, R.id.rlClose, "field 'rlClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listviewUser, "field 'listviewUser'");
    target.listviewUser = finder.castView(view, R.id.listviewUser, "field 'listviewUser'");
    // Here the field name does not match the layout id, and the same holds for the empty view
    // below, so a rename has to change the field and the id on their own sides.
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // The list, refresh layout and text views get no listeners here; the activity wires them
    // itself.
    view = finder.findRequiredView(source, R.id.tvNodata, "field 'tvNodata'");
    target.tvNodata = finder.castView(view, R.id.tvNodata, "field 'tvNodata'");
  }

  @Override
  public void unbind(T target) {
    target.rlClose = null;
    target.listviewUser = null;
    target.materialRefreshLayout = null;
    target.mEmptyView = null;
    target.tvTitle = null;
    target.tvNodata = null;
  }
}
