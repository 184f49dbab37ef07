/*
 * Binds the bookshelf fragment's two views, the refresh layout and the list, from an inflated view
 * tree into its package-visible fields, and clears them again on unbind.
 */
package com.quatarel.newthefair.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;

public class BookshelfFragment$$ViewBinder<T extends BookshelfFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name string is only for the error ButterKnife raises when the id is absent;
    // castView then casts to the field's type.
    view = (View) finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = (MaterialRefreshLayout) finder.castView(view, R.id.refresh, "field 'refresh'");
    view = (View) finder.findRequiredView(source, R.id.rv_bookshelf_list, "field 'rv_bookshelf_list'");
    target.rv_bookshelf_list = (RecyclerView) finder.castView(view, R.id.rv_bookshelf_list, "field 'rv_bookshelf_list'");
  }

  @Override
  public void unbind(T target) {
    // After this the fragment holds no references to the old view tree, so neither field may be
    // used until bind runs again.
    target.refresh = null;
    target.rv_bookshelf_list = null;
  }
}
