/*
 * Connects RechargePaymentFragment's five view fields to views in its inflated layout and clears
 * them again. bind looks up each id with findRequiredView, which fails with the given field
 * description if the view is absent, and then casts the view to the field's type. The confirm
 * action view also gets a debouncing click listener that forwards to the fragment's onClick.
 * unbind sets the same five fields back to null.
 */
package com.quatarel.newthefair.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class RechargePaymentFragment$$ViewBinder<T extends RechargePaymentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerViewRecharge, "field 'recyclerViewRecharge'");
    target.recyclerViewRecharge = finder.castView(view, R.id.recyclerViewRecharge, "field 'recyclerViewRecharge'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.loadingAnimator, "field 'loadingAnimator'");
    target.loadingAnimator = finder.castView(view, R.id.loadingAnimator, "field 'loadingAnimator'");
    // tvPrice is bound to the tvRechargePaymentConfirm id, and tvPriceAction is bound to
    // tvRechargePaymentConfirmAction.
    view = finder.findRequiredView(source, R.id.tvRechargePaymentConfirm, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvRechargePaymentConfirm, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tvRechargePaymentConfirmAction, "field 'tvPriceAction' and method 'onClick'");
    target.tvPriceAction = finder.castView(view, R.id.tvRechargePaymentConfirmAction, "field 'tvPriceAction'");
    // DebouncingOnClickListener filters rapid repeated taps, so one burst of taps reaches
    // target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After unbind the fragment's view fields are null, so any fragment code that touches them
    // must run only while the views are bound.
    target.recyclerViewRecharge = null;
    target.mEmptyView = null;
    target.loadingAnimator = null;
    target.tvPrice = null;
    target.tvPriceAction = null;
  }
}
