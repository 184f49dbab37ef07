/*
 * Connects the directory title holder: it binds the row container and the count text. The count
 * text also gets a debounced click listener that calls the holder's OnClick, which forwards to the
 * adapter's look-all callback. unbind clears both fields.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class AudioBookDetailAdapter$AudioBookDetailListItemTitleViewHolder$$ViewBinder<T extends AudioBookDetailAdapter.AudioBookDetailListItemTitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_audio_book_detail_item_title_ll, "field 'llItem'");
    target.llItem = finder.castView(view, R.id.item_audio_book_detail_item_title_ll, "field 'llItem'");
    // The description names both the field and the method because this one view is stored in the
    // field and also receives the click listener.
    view = finder.findRequiredView(source, R.id.tv_audio_book_detail_item_directory_title, "field 'tvDirectoryItemCount' and method 'OnClick'");
    target.tvDirectoryItemCount = finder.castView(view, R.id.tv_audio_book_detail_item_directory_title, "field 'tvDirectoryItemCount'");
    // DebouncingOnClickListener ignores repeated taps that come in quick succession, so a double
    // tap triggers only one look-all callback.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // target is final so that the anonymous listener can capture it.
          target.OnClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.llItem = null;
    target.tvDirectoryItemCount = null;
  }
}
