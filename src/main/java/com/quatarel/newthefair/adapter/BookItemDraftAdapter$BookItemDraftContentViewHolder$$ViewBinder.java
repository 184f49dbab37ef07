/*
 * Connects the draft content holder's field to its layout. bind finds the view with id
 * tvBookItemDetailContent in the source and casts it to the project's WebView type, and unbind
 * clears the field.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.base.WebView;

// Generated code from Butter Knife. Do not modify!
public class BookItemDraftAdapter$BookItemDraftContentViewHolder$$ViewBinder<T extends BookItemDraftAdapter.BookItemDraftContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvBookItemDetailContent, "field 'tvBookItemDetailContent'");
    target.tvBookItemDetailContent = finder.castView(view, R.id.tvBookItemDetailContent, "field 'tvBookItemDetailContent'");
  }

  @Override public void unbind(T target) {
    target.tvBookItemDetailContent = null;
  }
}
