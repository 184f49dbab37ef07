/*
 * Connects a MineCouponItemViewHolder to its coupon row layout. bind finds the price, title, time,
 * condition, status, select-tag and top-blank views by id and stores each in the matching holder
 * field. It then hooks clicks on the row container to onItemClick. unbind nulls the same seven
 * fields, so the holder stops pointing at the layout's views.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class MineCouponAdapter$MineCouponItemViewHolder$$ViewBinder<T extends MineCouponAdapter.MineCouponItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvPriceItemMineCoupon, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPriceItemMineCoupon, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tvTitleItemMineCoupon, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitleItemMineCoupon, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvTimeItemMineCoupon, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTimeItemMineCoupon, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvUseConditionItemMineCoupon, "field 'tvUseCondition'");
    target.tvUseCondition = finder.castView(view, R.id.tvUseConditionItemMineCoupon, "field 'tvUseCondition'");
    view = finder.findRequiredView(source, R.id.ivStatusMineCoupon, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.ivStatusMineCoupon, "field 'ivStatus'");
    view = finder.findRequiredView(source, R.id.ivSelectTagItemMineCoupon, "field 'ivSelectTagItemMineCoupon'");
    target.ivSelectTagItemMineCoupon = finder.castView(view, R.id.ivSelectTagItemMineCoupon, "field 'ivSelectTagItemMineCoupon'");
    view = finder.findRequiredView(source, R.id.viewTopBlankItemMineCoupon, "field 'viewTopBlankItemMineCoupon'");
    // The top blank is stored as a plain View, so no cast step is needed.
    target.viewTopBlankItemMineCoupon = view;
    // llMineCoupon is looked up only to attach the click handler. No field keeps it, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.llMineCoupon, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvPrice = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvUseCondition = null;
    target.ivStatus = null;
    target.ivSelectTagItemMineCoupon = null;
    target.viewTopBlankItemMineCoupon = null;
  }
}
