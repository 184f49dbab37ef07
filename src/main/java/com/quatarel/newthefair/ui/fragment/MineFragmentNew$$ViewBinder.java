/*
 * Connects MineFragmentNew's four bound view fields to views found in the inflated layout and
 * sends settings-row clicks to the fragment's onClick. Each lookup is required, so binding fails
 * if the layout lacks one of these ids.
 */
package com.quatarel.newthefair.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

/**
 * 按钮绑定的 代码自动生成
 */
public class MineFragmentNew$$ViewBinder<T extends MineFragmentNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlSetting, "field 'rlSetting' and method 'onClick'");
    target.rlSetting = finder.castView(view, R.id.rlSetting, "field 'rlSetting'");
    // The listener goes on the same rlSetting view just looked up, and it forwards the tapped view
    // so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.recyclerViewForMine, "field 'recyclerViewForMine'");
    target.recyclerViewForMine = finder.castView(view, R.id.recyclerViewForMine, "field 'recyclerViewForMine'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  /**
   * Clears exactly the four fields that bind sets.
   */
  @Override
  public void unbind(T target) {
    target.rlSetting = null;
    target.mEmptyView = null;
    target.recyclerViewForMine = null;
    target.swipeRefreshLayout = null;
  }
}
