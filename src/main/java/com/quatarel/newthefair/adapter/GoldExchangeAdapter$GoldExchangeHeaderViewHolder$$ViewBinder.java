/*
 * Copies six views from a gold exchange header row into the matching fields of
 * GoldExchangeAdapter's GoldExchangeHeaderViewHolder, and can clear them again.
 * ButterKnife.bind(this, itemView) in that holder's constructor is what runs bind, so the fields
 * are set before onBindViewHolder uses them.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class GoldExchangeAdapter$GoldExchangeHeaderViewHolder$$ViewBinder<T extends GoldExchangeAdapter.GoldExchangeHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up as a required view, so a row layout without one of these ids makes
   * ButterKnife throw rather than leave the field null; castView then casts the view to the
   * field's declared type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_gold_title, "field 'tv_gold_title'");
    target.tv_gold_title = finder.castView(view, R.id.tv_gold_title, "field 'tv_gold_title'");
    view = finder.findRequiredView(source, R.id.tv_gold_text, "field 'tv_gold_text'");
    target.tv_gold_text = finder.castView(view, R.id.tv_gold_text, "field 'tv_gold_text'");
    view = finder.findRequiredView(source, R.id.tv_money_title, "field 'tv_money_title'");
    target.tv_money_title = finder.castView(view, R.id.tv_money_title, "field 'tv_money_title'");
    view = finder.findRequiredView(source, R.id.tv_money_text, "field 'tv_money_text'");
    target.tv_money_text = finder.castView(view, R.id.tv_money_text, "field 'tv_money_text'");
    view = finder.findRequiredView(source, R.id.ll_rules, "field 'll_rules'");
    target.ll_rules = finder.castView(view, R.id.ll_rules, "field 'll_rules'");
    view = finder.findRequiredView(source, R.id.tv_rule_title, "field 'tv_rule_title'");
    target.tv_rule_title = finder.castView(view, R.id.tv_rule_title, "field 'tv_rule_title'");
  }

  /**
   * Sets every bound field back to null, which drops the holder's references to the row's views.
   */
  @Override
  public void unbind(T target) {
    target.tv_gold_title = null;
    target.tv_gold_text = null;
    target.tv_money_title = null;
    target.tv_money_text = null;
    target.ll_rules = null;
    target.tv_rule_title = null;
  }
}
