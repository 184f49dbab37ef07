/*
 * Connects the directory entry holder: title, listened progress, duration, row container, play and
 * lock icons, divider and spacer views. The row container also gets a debounced click listener
 * that calls the holder's OnClick. That method maps the row to an entry in the full audio list and
 * asks for playback or purchase. unbind clears all eight fields but does not remove the listener.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class AudioBookDetailAdapter$AudioBookDetailListItemViewHolder$$ViewBinder<T extends AudioBookDetailAdapter.AudioBookDetailListItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_title, "field 'tv_item_title'");
    target.tv_item_title = finder.castView(view, R.id.tv_item_title, "field 'tv_item_title'");
    view = finder.findRequiredView(source, R.id.tv_have_listened, "field 'tv_have_listened'");
    target.tv_have_listened = finder.castView(view, R.id.tv_have_listened, "field 'tv_have_listened'");
    view = finder.findRequiredView(source, R.id.tv_time_amount, "field 'tv_time_amount'");
    target.tv_time_amount = finder.castView(view, R.id.tv_time_amount, "field 'tv_time_amount'");
    // Only the row container receives the click listener; the play and lock icons bound below have
    // none, so a tap on them counts as a tap on the row only if it reaches the container.
    view = finder.findRequiredView(source, R.id.ll_audio_item, "field 'll_audio_item' and method 'OnClick'");
    target.ll_audio_item = finder.castView(view, R.id.ll_audio_item, "field 'll_audio_item'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The tapped view is passed on, and OnClick switches on its id.
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_play_btn, "field 'iv_play_btn'");
    target.iv_play_btn = finder.castView(view, R.id.iv_play_btn, "field 'iv_play_btn'");
    view = finder.findRequiredView(source, R.id.iv_lock_btn, "field 'iv_lock_btn'");
    target.iv_lock_btn = finder.castView(view, R.id.iv_lock_btn, "field 'iv_lock_btn'");
    // The divider and spacer are stored as plain View without a cast; the adapter hides the
    // divider on the last directory row.
    view = finder.findRequiredView(source, R.id.audio_book_detail_item_line_view, "field 'lineView'");
    target.lineView = view;
    view = finder.findRequiredView(source, R.id.audio_book_detail_item_blank_view, "field 'blankView'");
    target.blankView = view;
  }

  @Override
  public void unbind(T target) {
    target.tv_item_title = null;
    target.tv_have_listened = null;
    target.tv_time_amount = null;
    target.ll_audio_item = null;
    target.iv_play_btn = null;
    target.iv_lock_btn = null;
    target.lineView = null;
    target.blankView = null;
  }
}
