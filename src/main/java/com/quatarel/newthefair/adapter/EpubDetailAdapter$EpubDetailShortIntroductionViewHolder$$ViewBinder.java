/*
 * Binds the single introduction TextView of an EpubDetailShortIntroductionViewHolder and clears it
 * on unbind. The adapter then sets its text, or collapses it to zero height when the description
 * is empty.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class EpubDetailAdapter$EpubDetailShortIntroductionViewHolder$$ViewBinder<T extends EpubDetailAdapter.EpubDetailShortIntroductionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // This is a required lookup, so a missing id fails binding.
    view = finder.findRequiredView(source, R.id.tv_audio_book_item_short_introduction, "field 'tvIntroduction'");
    target.tvIntroduction = finder.castView(view, R.id.tv_audio_book_item_short_introduction, "field 'tvIntroduction'");
  }

  @Override
  public void unbind(T target) {
    target.tvIntroduction = null;
  }
}
