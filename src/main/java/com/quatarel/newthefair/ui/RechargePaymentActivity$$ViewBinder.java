/*
 * Wires the recharge screen's views into a RechargePaymentActivity. bind finds each required view
 * by id, casts it into the matching field on the target, and gives the confirm action and the back
 * area debounced click listeners that forward to the target's onClick. unbind later clears the
 * stored view fields. bind has to run before the activity touches any of these fields.
 */
package com.quatarel.newthefair.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.LoadingAnimator;

public class RechargePaymentActivity$$ViewBinder<T extends RechargePaymentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.appTitle, "field 'appTitle'");
    target.appTitle = finder.castView(view, R.id.appTitle, "field 'appTitle'");
    view = finder.findRequiredView(source, R.id.recyclerViewRecharge, "field 'recyclerViewRecharge'");
    target.recyclerViewRecharge = finder.castView(view, R.id.recyclerViewRecharge, "field 'recyclerViewRecharge'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.loadingAnimator, "field 'loadingAnimator'");
    target.loadingAnimator = finder.castView(view, R.id.loadingAnimator, "field 'loadingAnimator'");
    view = finder.findRequiredView(source, R.id.tvRechargePaymentConfirm, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvRechargePaymentConfirm, "field 'tvPrice'");
    // This view is both stored in tvPriceAction and used as a click source, so the listener is
    // attached to the same view that was just cast.
    view = finder.findRequiredView(source, R.id.tvRechargePaymentConfirmAction, "field 'tvPriceAction' and method 'onClick'");
    target.tvPriceAction = finder.castView(view, R.id.tvRechargePaymentConfirmAction, "field 'tvPriceAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back area only gets a listener and is not stored in a field, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rlBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.appTitle = null;
    target.recyclerViewRecharge = null;
    target.mEmptyView = null;
    target.loadingAnimator = null;
    target.tvPrice = null;
    target.tvPriceAction = null;
  }
}
