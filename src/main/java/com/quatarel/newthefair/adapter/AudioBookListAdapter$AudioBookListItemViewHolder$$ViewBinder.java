/*
 * Connects the views of one audio row holder to the holder's fields. bind looks up each view by id
 * in the source, casts it to the field's type and stores it. unbind nulls the same eight fields
 * again. The row container also gets a click listener that forwards to the holder's OnClick, so
 * bind has to run before the holder can react to taps.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class AudioBookListAdapter$AudioBookListItemViewHolder$$ViewBinder<T extends AudioBookListAdapter.AudioBookListItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated row, and the quoted text
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.tv_item_title, "field 'tv_item_title'");
    target.tv_item_title = finder.castView(view, R.id.tv_item_title, "field 'tv_item_title'");
    view = finder.findRequiredView(source, R.id.tv_have_listened, "field 'tv_have_listened'");
    target.tv_have_listened = finder.castView(view, R.id.tv_have_listened, "field 'tv_have_listened'");
    view = finder.findRequiredView(source, R.id.tv_time_amount, "field 'tv_time_amount'");
    target.tv_time_amount = finder.castView(view, R.id.tv_time_amount, "field 'tv_time_amount'");
    view = finder.findRequiredView(source, R.id.ll_audio_item, "field 'll_audio_item' and method 'OnClick'");
    target.ll_audio_item = finder.castView(view, R.id.ll_audio_item, "field 'll_audio_item'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_play_btn, "field 'iv_play_btn'");
    target.iv_play_btn = finder.castView(view, R.id.iv_play_btn, "field 'iv_play_btn'");
    view = finder.findRequiredView(source, R.id.iv_lock_btn, "field 'iv_lock_btn'");
    target.iv_lock_btn = finder.castView(view, R.id.iv_lock_btn, "field 'iv_lock_btn'");
    view = finder.findRequiredView(source, R.id.audio_book_detail_item_line_view, "field 'lineView'");
    // lineView and blankView are declared as plain View, so the found view is stored without a
    // cast.
    target.lineView = view;
    view = finder.findRequiredView(source, R.id.audio_book_detail_item_blank_view, "field 'blankView'");
    target.blankView = view;
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listener set in bind stays on the container
    // view.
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
