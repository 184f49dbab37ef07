/*
 * Connects the content row holder of the article detail adapter to its layout. bind finds the view
 * with id contentTextView in the source and casts it into the holder's field, and unbind clears
 * that reference.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

// Generated code from Butter Knife. Do not modify!
public class BookItemArticleDetailAdapter$BookItemArticleDetailContentViewHolder$$ViewBinder<T extends BookItemArticleDetailAdapter.BookItemArticleDetailContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contentTextView, "field 'contentTextView'");
    target.contentTextView = finder.castView(view, R.id.contentTextView, "field 'contentTextView'");
  }

  @Override public void unbind(T target) {
    target.contentTextView = null;
  }
}
