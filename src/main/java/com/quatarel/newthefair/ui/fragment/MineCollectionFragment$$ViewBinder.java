package com.quatarel.newthefair.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

/**
 * Binds the collection list of MineCollectionFragment into listviewCollection, failing at bind
 * time if the layout has no such view, and clears the field on unbind.
 */
public class MineCollectionFragment$$ViewBinder<T extends MineCollectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listviewCollection, "field 'listviewCollection'");
    target.listviewCollection = finder.castView(view, R.id.listviewCollection, "field 'listviewCollection'");
  }

  @Override
  public void unbind(T target) {
    target.listviewCollection = null;
  }
}
