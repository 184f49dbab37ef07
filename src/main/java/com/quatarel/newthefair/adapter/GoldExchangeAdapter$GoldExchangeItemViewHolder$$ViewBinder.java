/*
 * Fills the five view fields of GoldExchangeAdapter's GoldExchangeItemViewHolder from a record row
 * and can clear them again; the holder's constructor triggers bind through ButterKnife.bind.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class GoldExchangeAdapter$GoldExchangeItemViewHolder$$ViewBinder<T extends GoldExchangeAdapter.GoldExchangeItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Both tv_no_data and ll_content are bound because onBindViewHolder switches between them; a
   * missing id makes findRequiredView throw.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
    target.tv_no_data = finder.castView(view, R.id.tv_no_data, "field 'tv_no_data'");
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title_text'");
    target.tv_title_text = finder.castView(view, R.id.tv_title_text, "field 'tv_title_text'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.tv_type_name, "field 'tv_type_name'");
    target.tv_type_name = finder.castView(view, R.id.tv_type_name, "field 'tv_type_name'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = finder.castView(view, R.id.ll_content, "field 'll_content'");
  }

  /**
   * Nulls each of the five fields so the holder stops referencing the row's views.
   */
  @Override
  public void unbind(T target) {
    target.tv_no_data = null;
    target.tv_title_text = null;
    target.tv_date = null;
    target.tv_type_name = null;
    target.ll_content = null;
  }
}
