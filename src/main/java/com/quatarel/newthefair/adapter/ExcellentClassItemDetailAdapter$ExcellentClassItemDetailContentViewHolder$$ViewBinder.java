/*
 * Binds the single view with id contentWebView to the holder's webView field, and unbind sets that
 * field back to null. bind throws if the layout has no such id.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class ExcellentClassItemDetailAdapter$ExcellentClassItemDetailContentViewHolder$$ViewBinder<T extends com.quatarel.newthefair.adapter.ExcellentClassItemDetailAdapter.ExcellentClassItemDetailContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contentWebView, "field 'webView'");
    target.webView = finder.castView(view, R.id.contentWebView, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
  }
}
