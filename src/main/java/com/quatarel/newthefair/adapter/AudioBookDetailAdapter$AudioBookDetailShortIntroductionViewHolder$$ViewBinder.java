/*
 * Connects the short introduction holder: bind finds the introduction text view by id and casts it
 * to TextView, and unbind clears the field.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class AudioBookDetailAdapter$AudioBookDetailShortIntroductionViewHolder$$ViewBinder<T extends AudioBookDetailAdapter.AudioBookDetailShortIntroductionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_audio_book_item_short_introduction, "field 'showIntroductionTextView'");
    target.showIntroductionTextView = finder.castView(view, R.id.tv_audio_book_item_short_introduction, "field 'showIntroductionTextView'");
  }

  @Override
  public void unbind(T target) {
    target.showIntroductionTextView = null;
  }
}
