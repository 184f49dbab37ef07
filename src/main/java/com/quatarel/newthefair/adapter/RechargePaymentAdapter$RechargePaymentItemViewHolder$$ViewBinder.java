/*
 * Binds the payment item row. It finds the clickable container and the value text view by id,
 * sends the container's clicks to the holder's onItemClick, and nulls both fields on unbind.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class RechargePaymentAdapter$RechargePaymentItemViewHolder$$ViewBinder<T extends RechargePaymentAdapter.RechargePaymentItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlRechargePaymentValue, "field 'rlRechargePaymentValue' and method 'onItemClick'");
    target.rlRechargePaymentValue = finder.castView(view, R.id.rlRechargePaymentValue, "field 'rlRechargePaymentValue'");
    // DebouncingOnClickListener ignores further clicks until its re-enable, posted to the main
    // thread, has run. Rapid repeated taps therefore reach onItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvRechargePaymentValue, "field 'tvRechargePaymentValue'");
    target.tvRechargePaymentValue = finder.castView(view, R.id.tvRechargePaymentValue, "field 'tvRechargePaymentValue'");
  }

  @Override public void unbind(T target) {
    target.rlRechargePaymentValue = null;
    target.tvRechargePaymentValue = null;
  }
}
