package com.quatarel.newthefair.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

/**
 * Binds the view with id error_layout into the fragment's mEmptyView field, so the empty state is
 * that layout, and clears the field on unbind.
 */
public class MsgFragment$$ViewBinder<T extends MsgFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
  }

  @Override
  public void unbind(T target) {
    target.mEmptyView = null;
  }
}
