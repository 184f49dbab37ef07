/*
 * Binds the two-tab header row into ExcellentClassActivatedTabViewHolder, where each side has a
 * clickable container, a title and an underline view. Both containers call the same onClick(View),
 * which uses the id to tell left from right, and the adapter toggles the two underline views to
 * mark the selected tab.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class ExcellentClassActivatedAdapter$ExcellentClassActivatedTabViewHolder$$ViewBinder<T extends com.quatarel.newthefair.adapter.ExcellentClassActivatedAdapter.ExcellentClassActivatedTabViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llLeftTab, "field 'llLeftTab' and method 'onClick'");
    target.llLeftTab = finder.castView(view, R.id.llLeftTab, "field 'llLeftTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLeftTabTitle, "field 'tvLeftTabTitle'");
    target.tvLeftTabTitle = finder.castView(view, R.id.tvLeftTabTitle, "field 'tvLeftTabTitle'");
    // Underlines are kept as plain Views since only their visibility changes.
    view = finder.findRequiredView(source, R.id.vLeftTabLine, "field 'vLeftTabLine'");
    target.vLeftTabLine = view;
    // The right container mirrors the left one and shares the same handler, so the id decides
    // which tab was tapped.
    view = finder.findRequiredView(source, R.id.llRightTab, "field 'llRightTab' and method 'onClick'");
    target.llRightTab = finder.castView(view, R.id.llRightTab, "field 'llRightTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvRightTabTitle, "field 'tvRightTabTitle'");
    target.tvRightTabTitle = finder.castView(view, R.id.tvRightTabTitle, "field 'tvRightTabTitle'");
    view = finder.findRequiredView(source, R.id.vRightTabLine, "field 'vRightTabLine'");
    target.vRightTabLine = view;
  }

  /**
   * Nulls all six fields, including both containers whose click listeners remain set.
   */
  @Override
  public void unbind(T target) {
    target.llLeftTab = null;
    target.tvLeftTabTitle = null;
    target.vLeftTabLine = null;
    target.llRightTab = null;
    target.tvRightTabTitle = null;
    target.vRightTabLine = null;
  }
}
