/*
 * Wires the withdraw list row's five views into a WithdrawListItemViewHolder and detaches them
 * again; ButterKnife.bind(this, itemView) in the holder's constructor leads here, and unbind
 * reverses bind field for field.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class WithdrawListAdapter$WithdrawListItemViewHolder$$ViewBinder<T extends WithdrawListAdapter.WithdrawListItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, which fails with the quoted field description when
   * the inflated row lacks that id, then castView converts the view to the field's declared type,
   * such as RelativeLayout for rl_item_content.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cash_text, "field 'tv_cash_text'");
    target.tv_cash_text = finder.castView(view, R.id.tv_cash_text, "field 'tv_cash_text'");
    view = finder.findRequiredView(source, R.id.tv_cash_time, "field 'tv_cash_time'");
    target.tv_cash_time = finder.castView(view, R.id.tv_cash_time, "field 'tv_cash_time'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.rl_item_content, "field 'rl_item_content'");
    target.rl_item_content = finder.castView(view, R.id.rl_item_content, "field 'rl_item_content'");
    view = finder.findRequiredView(source, R.id.tv_no_record, "field 'tv_no_record'");
    target.tv_no_record = finder.castView(view, R.id.tv_no_record, "field 'tv_no_record'");
  }

  /**
   * Nulling every field releases the row's views from the holder.
   */
  @Override public void unbind(T target) {
    target.tv_cash_text = null;
    target.tv_cash_time = null;
    target.tv_status = null;
    target.rl_item_content = null;
    target.tv_no_record = null;
  }
}
