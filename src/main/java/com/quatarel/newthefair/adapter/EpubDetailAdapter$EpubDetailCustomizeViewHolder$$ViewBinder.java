/*
 * Fills the nine view fields of an EpubDetailCustomizeViewHolder from its inflated row and clears
 * them on unbind. The fields form two sections: text (container, title, subtitle, body and a
 * spacer under the title) and image (container, title, picture and a spacer). onBindViewHolder in
 * EpubDetailAdapter shows one section per block row and toggles each part of it. bind runs from
 * the holder's constructor through ButterKnife.bind.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;

public class EpubDetailAdapter$EpubDetailCustomizeViewHolder$$ViewBinder<T extends EpubDetailAdapter.EpubDetailCustomizeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup is required, so a row layout missing any of these ids makes binding fail with an
    // error that quotes the field name.
    view = finder.findRequiredView(source, R.id.audio_book_detail_customize_text_ll, "field 'llCustomizeText'");
    // castView converts the found View to the field's declared type, here LinearLayout, so a view
    // of another type fails instead of being stored.
    target.llCustomizeText = finder.castView(view, R.id.audio_book_detail_customize_text_ll, "field 'llCustomizeText'");
    view = finder.findRequiredView(source, R.id.audio_book_detail_customize_text_title, "field 'tvCustomizeTextTitle'");
    target.tvCustomizeTextTitle = finder.castView(view, R.id.audio_book_detail_customize_text_title, "field 'tvCustomizeTextTitle'");
    view = finder.findRequiredView(source, R.id.audio_book_detail_customize_text_sub_title, "field 'tvCustomizeTextSubTitle'");
    target.tvCustomizeTextSubTitle = finder.castView(view, R.id.audio_book_detail_customize_text_sub_title, "field 'tvCustomizeTextSubTitle'");
    view = finder.findRequiredView(source, R.id.audio_book_detail_customize_text_content, "field 'tvCustomizeTextContent'");
    target.tvCustomizeTextContent = finder.castView(view, R.id.audio_book_detail_customize_text_content, "field 'tvCustomizeTextContent'");
    view = finder.findRequiredView(source, R.id.audio_book_detail_customize_text_title_blank, "field 'viewCustomizeTextTitle'");
    // The spacer field is declared as a plain View, so the found view is stored directly without
    // castView.
    target.viewCustomizeTextTitle = view;
    view = finder.findRequiredView(source, R.id.audio_book_detail_customize_image_ll, "field 'llCustomizeImage'");
    target.llCustomizeImage = finder.castView(view, R.id.audio_book_detail_customize_image_ll, "field 'llCustomizeImage'");
    view = finder.findRequiredView(source, R.id.audio_book_detail_customize_image_title, "field 'tvCustomizeTImageTitle'");
    target.tvCustomizeTImageTitle = finder.castView(view, R.id.audio_book_detail_customize_image_title, "field 'tvCustomizeTImageTitle'");
    view = finder.findRequiredView(source, R.id.audio_book_detail_customize_image_content, "field 'ivCustomizeImageContent'");
    // ivCustomizeImageContent is a SimpleDraweeView. The adapter both loads a picture into it and
    // overwrites its layout height.
    target.ivCustomizeImageContent = finder.castView(view, R.id.audio_book_detail_customize_image_content, "field 'ivCustomizeImageContent'");
    view = finder.findRequiredView(source, R.id.audio_book_detail_customize_image_title_blank, "field 'viewCustomizeTImageTitle'");
    target.viewCustomizeTImageTitle = view;
  }

  @Override
  public void unbind(T target) {
    // Clearing every field means the holder no longer refers to the row's views, so it has to be
    // bound again before the adapter touches these fields.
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
