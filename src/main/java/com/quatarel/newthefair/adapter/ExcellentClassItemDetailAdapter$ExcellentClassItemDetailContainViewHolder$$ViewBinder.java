/*
 * Binds six views of the detail holder to its fields, and unbind nulls all six. The view with id
 * contentWebView goes into the field named webView. Lookups run in the order written, and
 * findRequiredView throws at the first missing id, which leaves the fields before it set and the
 * rest unset.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class ExcellentClassItemDetailAdapter$ExcellentClassItemDetailContainViewHolder$$ViewBinder<T extends com.quatarel.newthefair.adapter.ExcellentClassItemDetailAdapter.ExcellentClassItemDetailContainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llDetailContainCustomize, "field 'llDetailContainCustomize'");
    target.llDetailContainCustomize = finder.castView(view, R.id.llDetailContainCustomize, "field 'llDetailContainCustomize'");
    // The same id is bound to webView in the content holder's binder, so both holders expect a
    // layout that uses contentWebView for this view.
    view = finder.findRequiredView(source, R.id.contentWebView, "field 'webView'");
    target.webView = finder.castView(view, R.id.contentWebView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.llDetailContain, "field 'llDetailContain'");
    target.llDetailContain = finder.castView(view, R.id.llDetailContain, "field 'llDetailContain'");
    view = finder.findRequiredView(source, R.id.tvDetailShowMore, "field 'tvDetailShowMore'");
    target.tvDetailShowMore = finder.castView(view, R.id.tvDetailShowMore, "field 'tvDetailShowMore'");
    view = finder.findRequiredView(source, R.id.ivDetailShowMore, "field 'ivDetailShowMore'");
    target.ivDetailShowMore = finder.castView(view, R.id.ivDetailShowMore, "field 'ivDetailShowMore'");
    view = finder.findRequiredView(source, R.id.llDetailShrink, "field 'llDetailShrink'");
    target.llDetailShrink = finder.castView(view, R.id.llDetailShrink, "field 'llDetailShrink'");
  }

  @Override
  public void unbind(T target) {
    // bind attaches no listeners, so unbind only drops the view references.
    target.llDetailContainCustomize = null;
    target.webView = null;
    target.llDetailContain = null;
    target.tvDetailShowMore = null;
    target.ivDetailShowMore = null;
    target.llDetailShrink = null;
  }
}
