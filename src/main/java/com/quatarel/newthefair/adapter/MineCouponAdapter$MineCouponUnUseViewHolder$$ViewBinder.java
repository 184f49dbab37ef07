/*
 * Finds the empty-text view of a MineCouponUnUseViewHolder by id and stores it in the holder, and
 * clears that field again on unbind.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class MineCouponAdapter$MineCouponUnUseViewHolder$$ViewBinder<T extends MineCouponAdapter.MineCouponUnUseViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvEmptyMineCoupon, "field 'tvEmptyMineCoupon'");
    target.tvEmptyMineCoupon = finder.castView(view, R.id.tvEmptyMineCoupon, "field 'tvEmptyMineCoupon'");
  }

  @Override
  public void unbind(T target) {
    target.tvEmptyMineCoupon = null;
  }
}
