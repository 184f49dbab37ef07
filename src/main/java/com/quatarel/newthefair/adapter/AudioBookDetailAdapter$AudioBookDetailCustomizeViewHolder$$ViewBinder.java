/*
 * Connects the custom block holder to its layout, which has a text container and an image
 * container with their titles, spacers and content views. bind looks up each view by id and casts
 * it to the field's type. unbind sets all nine fields back to null. The adapter later shows one
 * container and hides the other, depending on the block type.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class AudioBookDetailAdapter$AudioBookDetailCustomizeViewHolder$$ViewBinder<T extends AudioBookDetailAdapter.AudioBookDetailCustomizeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so one id missing from the custom block layout stops the whole bind
    // with the quoted field description.
    view = finder.findRequiredView(source, R.id.audio_book_detail_customize_text_ll, "field 'llCustomizeText'");
    target.llCustomizeText = finder.castView(view, R.id.audio_book_detail_customize_text_ll, "field 'llCustomizeText'");
    view = finder.findRequiredView(source, R.id.audio_book_detail_customize_text_title, "field 'tvCustomizeTextTitle'");
    target.tvCustomizeTextTitle = finder.castView(view, R.id.audio_book_detail_customize_text_title, "field 'tvCustomizeTextTitle'");
    view = finder.findRequiredView(source, R.id.audio_book_detail_customize_text_sub_title, "field 'tvCustomizeTextSubTitle'");
    target.tvCustomizeTextSubTitle = finder.castView(view, R.id.audio_book_detail_customize_text_sub_title, "field 'tvCustomizeTextSubTitle'");
    view = finder.findRequiredView(source, R.id.audio_book_detail_customize_text_content, "field 'tvCustomizeTextContent'");
    target.tvCustomizeTextContent = finder.castView(view, R.id.audio_book_detail_customize_text_content, "field 'tvCustomizeTextContent'");
    // Both title spacer fields are declared as plain View, so the found view is stored directly
    // without a cast.
    view = finder.findRequiredView(source, R.id.audio_book_detail_customize_text_title_blank, "field 'viewCustomizeTextTitle'");
    target.viewCustomizeTextTitle = view;
    view = finder.findRequiredView(source, R.id.audio_book_detail_customize_image_ll, "field 'llCustomizeImage'");
    target.llCustomizeImage = finder.castView(view, R.id.audio_book_detail_customize_image_ll, "field 'llCustomizeImage'");
    view = finder.findRequiredView(source, R.id.audio_book_detail_customize_image_title, "field 'tvCustomizeTImageTitle'");
    target.tvCustomizeTImageTitle = finder.castView(view, R.id.audio_book_detail_customize_image_title, "field 'tvCustomizeTImageTitle'");
    // The image content field is a drawee view, and castView casts the found view to that field
    // type.
    view = finder.findRequiredView(source, R.id.audio_book_detail_customize_image_content, "field 'ivCustomizeImageContent'");
    target.ivCustomizeImageContent = finder.castView(view, R.id.audio_book_detail_customize_image_content, "field 'ivCustomizeImageContent'");
    view = finder.findRequiredView(source, R.id.audio_book_detail_customize_image_title_blank, "field 'viewCustomizeTImageTitle'");
    target.viewCustomizeTImageTitle = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling every field lets the holder let go of its views; the order of these assignments does
    // not matter.
    target.llCustomizeText = null;
    target.tvCustomizeTextTitle = null;
    target.tvCustomizeTextSubTitle = null;
    target.tvCustomizeTextContent = null;
    target.viewCustomizeTextTitle = null;
    target.llCustomizeImage = null;
    target.tvCustomizeTImageTitle = null;
    target.ivCustomizeImageContent = null;
    target.viewCustomizeTImageTitle = null;
  }
}
