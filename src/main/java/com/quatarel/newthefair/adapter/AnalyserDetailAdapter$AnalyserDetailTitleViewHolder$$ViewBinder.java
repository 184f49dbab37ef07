/*
 * Binds the single required text view of the book-count title row and clears it on unbind.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class AnalyserDetailAdapter$AnalyserDetailTitleViewHolder$$ViewBinder<T extends AnalyserDetailAdapter.AnalyserDetailTitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The adapter writes the formatted book total into this view.
    view = finder.findRequiredView(source, R.id.tvTitleText, "field 'tvTitleText'");
    target.tvTitleText = finder.castView(view, R.id.tvTitleText, "field 'tvTitleText'");
  }

  @Override public void unbind(T target) {
    target.tvTitleText = null;
  }
}
