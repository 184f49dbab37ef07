package com.quatarel.newthefair.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

/**
 * Binds the follow list and the write entry of MineFollowFragment, and clears both fields on
 * unbind.
 */
public class MineFollowFragment$$ViewBinder<T extends MineFollowFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listviewFollow, "field 'listviewFollow'");
    target.listviewFollow = finder.castView(view, R.id.listviewFollow, "field 'listviewFollow'");
    // llWrite is the only view given a listener here; its taps are debounced before they reach the
    // fragment's onClick.
    view = finder.findRequiredView(source, R.id.llWrite, "field 'llWrite' and method 'onClick'");
    target.llWrite = finder.castView(view, R.id.llWrite, "field 'llWrite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.listviewFollow = null;
    target.llWrite = null;
  }
}
