/*
 * Connects a MineCouponUnSelectViewHolder to its "use no coupon" row. bind stores the frame, label
 * and check image in the holder's fields. Taps on the frame are debounced and then forwarded to
 * onItemClick. unbind nulls the three fields.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class MineCouponAdapter$MineCouponUnSelectViewHolder$$ViewBinder<T extends MineCouponAdapter.MineCouponUnSelectViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The frame is both kept as a field and used as the click target, so the label and image need
    // no listeners of their own.
    view = finder.findRequiredView(source, R.id.flMineCouponUnSelect, "field 'flMineCouponUnSelect' and method 'onItemClick'");
    target.flMineCouponUnSelect = finder.castView(view, R.id.flMineCouponUnSelect, "field 'flMineCouponUnSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvMineCouponUnselect, "field 'tvMineCouponUnselect'");
    target.tvMineCouponUnselect = finder.castView(view, R.id.tvMineCouponUnselect, "field 'tvMineCouponUnselect'");
    view = finder.findRequiredView(source, R.id.ivMineCouponUnselect, "field 'ivMineCouponUnselect'");
    target.ivMineCouponUnselect = finder.castView(view, R.id.ivMineCouponUnselect, "field 'ivMineCouponUnselect'");
  }

  @Override
  public void unbind(T target) {
    target.flMineCouponUnSelect = null;
    target.tvMineCouponUnselect = null;
    target.ivMineCouponUnselect = null;
  }
}
