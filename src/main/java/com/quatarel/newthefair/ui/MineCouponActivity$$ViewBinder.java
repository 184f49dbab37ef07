/*
 * Binds a MineCouponActivity's views and click handlers from a layout source, in the shape
 * ButterKnife's ViewBinder interface expects. bind looks up each view by id, casts it into the
 * target's field, and puts debouncing click listeners on tvSave and rlBack that both call the
 * activity's onViewClicked. unbind clears the fields again.
 */
package com.quatarel.newthefair.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;

public class MineCouponActivity$$ViewBinder<T extends MineCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.appTitle, "field 'appTitle'");
    target.appTitle = finder.castView(view, R.id.appTitle, "field 'appTitle'");
    // One lookup serves both the tvSave field and its click listener. The description string names
    // both uses for the lookup's failure message.
    view = finder.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = finder.castView(view, R.id.tvSave, "field 'tvSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerViewMineCoupon, "field 'recyclerViewMineCoupon'");
    target.recyclerViewMineCoupon = finder.castView(view, R.id.recyclerViewMineCoupon, "field 'recyclerViewMineCoupon'");
    view = finder.findRequiredView(source, R.id.refreshMineCoupon, "field 'refreshMineCoupon'");
    target.refreshMineCoupon = finder.castView(view, R.id.refreshMineCoupon, "field 'refreshMineCoupon'");
    view = finder.findRequiredView(source, R.id.tvEmptyMineCoupon, "field 'tvEmptyMineCoupon'");
    target.tvEmptyMineCoupon = finder.castView(view, R.id.tvEmptyMineCoupon, "field 'tvEmptyMineCoupon'");
    // rlBack is looked up only to attach its listener. It has no field, so unbind leaves it alone.
    view = finder.findRequiredView(source, R.id.rlBack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the five fields assigned in bind so the activity no longer references these views. The
   * click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.appTitle = null;
    target.tvSave = null;
    target.recyclerViewMineCoupon = null;
    target.refreshMineCoupon = null;
    target.tvEmptyMineCoupon = null;
  }
}
