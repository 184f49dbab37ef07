/*
 * Connects the tab row holder to its layout. bind finds both tab containers and both tab titles by
 * id. Each container gets its own debounced listener that calls the same onClick with the tapped
 * view, so onClick tells the tabs apart by id. unbind clears all four fields.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class BookItemDetailAdapter$BookItemDetailTabViewHolder$$ViewBinder<T extends BookItemDetailAdapter.BookItemDetailTabViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlLeftTab, "field 'rlLeftTab' and method 'onClick'");
    target.rlLeftTab = finder.castView(view, R.id.rlLeftTab, "field 'rlLeftTab'");
    // A tap on the left tab reaches onClick, which selects index 0 only if that index is not
    // already selected.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlRightTab, "field 'rlRightTab' and method 'onClick'");
    target.rlRightTab = finder.castView(view, R.id.rlRightTab, "field 'rlRightTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The titles get no listeners; the adapter sets their colours from selectedIndex.
    view = finder.findRequiredView(source, R.id.tvLeftTabTitle, "field 'tvLeftTabTitle'");
    target.tvLeftTabTitle = finder.castView(view, R.id.tvLeftTabTitle, "field 'tvLeftTabTitle'");
    view = finder.findRequiredView(source, R.id.tvRightTabTitle, "field 'tvRightTabTitle'");
    target.tvRightTabTitle = finder.castView(view, R.id.tvRightTabTitle, "field 'tvRightTabTitle'");
  }

  @Override
  public void unbind(T target) {
    target.rlLeftTab = null;
    target.rlRightTab = null;
    target.tvLeftTabTitle = null;
    target.tvRightTabTitle = null;
  }
}
