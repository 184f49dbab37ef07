/*
 * Connects the content row holder to its layout: bind finds each required view by id in the source
 * and casts it to the type of the holder's field. unbind clears both fields so the holder no
 * longer references the views.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class AudioBookDetailAdapter$AudioBookDetailContentViewHolder$$ViewBinder<T extends AudioBookDetailAdapter.AudioBookDetailContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with the quoted description if the layout has no view with
    // this id, so both ids must exist in the content row layout.
    view = finder.findRequiredView(source, R.id.contentLl, "field 'contentLl'");
    target.contentLl = finder.castView(view, R.id.contentLl, "field 'contentLl'");
    view = finder.findRequiredView(source, R.id.contentTextView, "field 'contentTextView'");
    target.contentTextView = finder.castView(view, R.id.contentTextView, "field 'contentTextView'");
  }

  @Override
  public void unbind(T target) {
    target.contentLl = null;
    target.contentTextView = null;
  }
}
