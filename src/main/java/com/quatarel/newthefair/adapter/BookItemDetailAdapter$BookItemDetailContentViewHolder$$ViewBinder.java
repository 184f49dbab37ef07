/*
 * Connects the content holder to its layout: bind finds the text view that shows the reader
 * content by id and stores it in tvBookItemDetailContent, and unbind clears the field. There are
 * no click handlers.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class BookItemDetailAdapter$BookItemDetailContentViewHolder$$ViewBinder<T extends BookItemDetailAdapter.BookItemDetailContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvBookItemDetailContent, "field 'tvBookItemDetailContent'");
    target.tvBookItemDetailContent = finder.castView(view, R.id.tvBookItemDetailContent, "field 'tvBookItemDetailContent'");
  }

  @Override
  public void unbind(T target) {
    target.tvBookItemDetailContent = null;
  }
}
