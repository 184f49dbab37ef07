/*
 * Connects the header row holder of the article detail adapter to its layout. bind finds imageView
 * and titleTextView by id in the source and casts each to its field's type, using the quoted field
 * name in any failure message. unbind nulls both fields so the holder stops referencing those
 * views.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;

// Generated code from Butter Knife. Do not modify!
public class BookItemArticleDetailAdapter$BookItemArticleDetailHeaderViewHolder$$ViewBinder<T extends BookItemArticleDetailAdapter.BookItemArticleDetailHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.titleTextView = null;
  }
}
