/*
 * Wires the activity's layout views into it: bind looks up six views by resource id, stores each
 * in a field of the target, and sends clicks on three of them to the target's single onItemClick
 * handler, which receives the clicked view. unbind clears those fields, so it pairs with a prior
 * bind.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class BookItemArticleDetailActivity$$ViewBinder<T extends com.quatarel.newthefair.ui.BookItemArticleDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local is reused for each lookup, so every castView or setOnClickListener acts on the
    // view found just before it.
    View view;
    // findRequiredView fails with the given description if the layout lacks this id, so layout and
    // fields must match.
    view = finder.findRequiredView(source, R.id.recyclerViewBookItemArticleDetail, "field 'recyclerViewBookItemArticleDetail'");
    target.recyclerViewBookItemArticleDetail = finder.castView(view, R.id.recyclerViewBookItemArticleDetail, "field 'recyclerViewBookItemArticleDetail'");
    view = finder.findRequiredView(source, R.id.llBottomBar, "field 'llBottomBar' and method 'onItemClick'");
    target.llBottomBar = finder.castView(view, R.id.llBottomBar, "field 'llBottomBar'");
    // Debouncing drops taps that follow a handled click too closely, so a double tap reaches
    // onItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.llBottomBarTextView, "field 'llBottomBarTextView'");
    target.llBottomBarTextView = finder.castView(view, R.id.llBottomBarTextView, "field 'llBottomBarTextView'");
    view = finder.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.llBottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.ll_become_vip, "field 'llBecomeVip' and method 'onItemClick'");
    target.llBecomeVip = finder.castView(view, R.id.ll_become_vip, "field 'llBecomeVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // The back view gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rlBack, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped; the click listeners stay attached to the views.
    target.recyclerViewBookItemArticleDetail = null;
    target.llBottomBar = null;
    target.mEmptyView = null;
    target.llBottomBarTextView = null;
    target.llBottom = null;
    target.llBecomeVip = null;
  }
}
