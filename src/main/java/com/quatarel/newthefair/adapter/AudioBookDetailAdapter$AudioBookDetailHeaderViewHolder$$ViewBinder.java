/*
 * Connects the header row holder to its layout: title, activation label, episode total, play
 * count, cover image, author, reader and tag flow layout. bind resolves each id in the source and
 * casts the view to the field's declared type. unbind nulls all eight fields. The adapter fills
 * these fields from the book's detail record each time the header row is bound.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class AudioBookDetailAdapter$AudioBookDetailHeaderViewHolder$$ViewBinder<T extends AudioBookDetailAdapter.AudioBookDetailHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every view here is required, so a header layout without one of these ids fails to bind, and
    // the failure names the field.
    view = finder.findRequiredView(source, R.id.tv_audio_book_title, "field 'tv_audio_book_title'");
    target.tv_audio_book_title = finder.castView(view, R.id.tv_audio_book_title, "field 'tv_audio_book_title'");
    view = finder.findRequiredView(source, R.id.tv_is_activated, "field 'tv_is_activated'");
    target.tv_is_activated = finder.castView(view, R.id.tv_is_activated, "field 'tv_is_activated'");
    view = finder.findRequiredView(source, R.id.tv_total_contents, "field 'tv_total_contents'");
    target.tv_total_contents = finder.castView(view, R.id.tv_total_contents, "field 'tv_total_contents'");
    view = finder.findRequiredView(source, R.id.tv_play_count, "field 'tv_play_count'");
    target.tv_play_count = finder.castView(view, R.id.tv_play_count, "field 'tv_play_count'");
    view = finder.findRequiredView(source, R.id.iv_images, "field 'iv_images'");
    target.iv_images = finder.castView(view, R.id.iv_images, "field 'iv_images'");
    // The author and reader fields take shorter names than their ids, so the quoted description
    // names the field, not the id.
    view = finder.findRequiredView(source, R.id.tv_audio_book_author, "field 'tv_author'");
    target.tv_author = finder.castView(view, R.id.tv_audio_book_author, "field 'tv_author'");
    view = finder.findRequiredView(source, R.id.tv_audio_book_reader, "field 'tv_reader'");
    target.tv_reader = finder.castView(view, R.id.tv_audio_book_reader, "field 'tv_reader'");
    // The tag flow layout is cast to the field's custom flow type, and the adapter sets a tag
    // adapter on it.
    view = finder.findRequiredView(source, R.id.audio_book_detail_tag_flow_layout, "field 'tagFlowLayout'");
    target.tagFlowLayout = finder.castView(view, R.id.audio_book_detail_tag_flow_layout, "field 'tagFlowLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields on unbind leaves the holder with no references to the header views.
    target.tv_audio_book_title = null;
    target.tv_is_activated = null;
    target.tv_total_contents = null;
    target.tv_play_count = null;
    target.iv_images = null;
    target.tv_author = null;
    target.tv_reader = null;
    target.tagFlowLayout = null;
  }
}
