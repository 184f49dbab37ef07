/*
 * Binds six views of FeedMsgListActivity's layout to its fields. The close button and the bottom
 * bar also send clicks to the activity's onClick through debouncing listeners. The list, the
 * layout, the error view and the refresh layout are bound as fields only. unbind sets all six
 * fields back to null.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class FeedMsgListActivity$$ViewBinder<T extends FeedMsgListActivity> implements ButterKnife.ViewBinder<T> {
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
    // The list is bound without a listener; any item clicks it needs must be set elsewhere.
    view = finder.findRequiredView(source, R.id.listviewSelection, "field 'listviewSelection'");
    target.listviewSelection = finder.castView(view, R.id.listviewSelection, "field 'listviewSelection'");
    view = finder.findRequiredView(source, R.id.rlBottom, "field 'rlBottom' and method 'onClick'");
    target.rlBottom = finder.castView(view, R.id.rlBottom, "field 'rlBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llLayout, "field 'llLayout'");
    target.llLayout = finder.castView(view, R.id.llLayout, "field 'llLayout'");
    // Here the field names differ from the ids: error_layout fills mEmptyView, and refresh fills
    // materialRefreshLayout.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
    // castView checks the found view against the field's type, and the description string names
    // the field in the error if it does not match.
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field means any use of these views by the activity after unbind throws
    // NullPointerException.
    target.rlClose = null;
    target.listviewSelection = null;
    target.rlBottom = null;
    target.llLayout = null;
    target.mEmptyView = null;
    target.materialRefreshLayout = null;
  }
}
