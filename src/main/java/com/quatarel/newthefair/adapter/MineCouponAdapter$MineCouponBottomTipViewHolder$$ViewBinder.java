/*
 * Connects a MineCouponBottomTipViewHolder to its row layout. bind looks up the use-explain,
 * history-coupon and empty-text views by id and stores them in the holder's fields. It routes
 * clicks on the first two views to the holder's onItemClick. unbind clears all three fields.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class MineCouponAdapter$MineCouponBottomTipViewHolder$$ViewBinder<T extends MineCouponAdapter.MineCouponBottomTipViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout, and the error names the field and
    // method given here. DebouncingOnClickListener drops clicks that come too close together, so a
    // quick double tap reaches onItemClick only once.
    view = finder.findRequiredView(source, R.id.tvUseExplain, "field 'tvUseExplain' and method 'onItemClick'");
    target.tvUseExplain = finder.castView(view, R.id.tvUseExplain, "field 'tvUseExplain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvHistoryCoupon, "field 'tvHistoryCoupon' and method 'onItemClick'");
    target.tvHistoryCoupon = finder.castView(view, R.id.tvHistoryCoupon, "field 'tvHistoryCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvEmptyMineCoupon, "field 'tvEmptyMineCoupon'");
    target.tvEmptyMineCoupon = finder.castView(view, R.id.tvEmptyMineCoupon, "field 'tvEmptyMineCoupon'");
  }

  @Override
  public void unbind(T target) {
    target.tvUseExplain = null;
    target.tvHistoryCoupon = null;
    target.tvEmptyMineCoupon = null;
  }
}
