/*
 * Binds one recharge-amount row's views to its holder. It looks up the amount container and the
 * amount label by id, stores them in the holder's fields, and sends container clicks through a
 * debouncing listener to the holder's onClick. unbind clears both fields.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class PayDialogRechargeAdapter$PayDialogRechargeItemViewHolder$$ViewBinder<T extends PayDialogRechargeAdapter.PayDialogRechargeItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the layout has no such id, so a layout
    // missing the container cannot be bound at all.
    view = finder.findRequiredView(source, R.id.llItemAmount, "field 'llItemAmount' and method 'onClick'");
    target.llItemAmount = finder.castView(view, R.id.llItemAmount, "field 'llItemAmount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvItemAmountText, "field 'tvItemAmountText'");
    target.tvItemAmountText = finder.castView(view, R.id.tvItemAmountText, "field 'tvItemAmountText'");
  }

  @Override
  public void unbind(T target) {
    target.llItemAmount = null;
    target.tvItemAmountText = null;
  }
}
