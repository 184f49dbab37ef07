/*
 * Binds the header row's single balance text view by id into tvRechargePaymentValue, and nulls
 * that field on unbind so the holder drops its view reference.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class RechargePaymentAdapter$RechargePaymentHeaderViewHolder$$ViewBinder<T extends RechargePaymentAdapter.RechargePaymentHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout without this id makes findRequiredView fail with this description.
    view = finder.findRequiredView(source, R.id.tvRechargePaymentValue, "field 'tvRechargePaymentValue'");
    target.tvRechargePaymentValue = finder.castView(view, R.id.tvRechargePaymentValue, "field 'tvRechargePaymentValue'");
  }

  @Override public void unbind(T target) {
    target.tvRechargePaymentValue = null;
  }
}
