/*
 * Binds the header row's title, cover image, author and translator views into an
 * EpubDetailHeaderViewHolder, and unbind sets all four back to null. The adapter's header branch
 * writes the title and cover and shows or hides the author and translator lines.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;

public class EpubDetailAdapter$EpubDetailHeaderViewHolder$$ViewBinder<T extends EpubDetailAdapter.EpubDetailHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_epub_detail, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title_epub_detail, "field 'tvTitle'");
    // The cover goes into a SimpleDraweeView, which the adapter feeds a Uri parsed from the cover
    // URL.
    view = finder.findRequiredView(source, R.id.iv_image_epub_detail, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image_epub_detail, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tv_author_epub_detail, "field 'tvAuthor'");
    target.tvAuthor = finder.castView(view, R.id.tv_author_epub_detail, "field 'tvAuthor'");
    view = finder.findRequiredView(source, R.id.tv_translator_epub_detail, "field 'tvTranslator'");
    target.tvTranslator = finder.castView(view, R.id.tv_translator_epub_detail, "field 'tvTranslator'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.ivImage = null;
    target.tvAuthor = null;
    target.tvTranslator = null;
  }
}
