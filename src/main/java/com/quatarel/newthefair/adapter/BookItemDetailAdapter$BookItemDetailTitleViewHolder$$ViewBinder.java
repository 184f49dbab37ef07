/*
 * Connects the title row holder to its layout. bind stores the row, the title text and the action
 * text, and makes debounced taps on the action text call onItemClick with that view. unbind clears
 * the three fields.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class BookItemDetailAdapter$BookItemDetailTitleViewHolder$$ViewBinder<T extends BookItemDetailAdapter.BookItemDetailTitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The row is kept as a field because the adapter sets its height either to collapse the title
    // or to restore it.
    view = finder.findRequiredView(source, R.id.llBookItemDetailTitle, "field 'llBookItemDetailTitle'");
    target.llBookItemDetailTitle = finder.castView(view, R.id.llBookItemDetailTitle, "field 'llBookItemDetailTitle'");
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.actionTextView, "field 'actionTextView' and method 'onItemClick'");
    target.actionTextView = finder.castView(view, R.id.actionTextView, "field 'actionTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onItemClick then checks the id and calls the series show-more callback.
        target.onItemClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.llBookItemDetailTitle = null;
    target.titleTextView = null;
    target.actionTextView = null;
  }
}
