/*
 * Binds the views of the already-bound-number screen to the activity's fields and sends clicks on
 * the submit, support and back views to onViewClicked through debouncing listeners. Four views are
 * stored in fields. The back view gets only a listener, so unbind nulls just those four fields.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class BindedMobileActivity$$ViewBinder<T extends BindedMobileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.appTitle, "field 'appTitle'");
    target.appTitle = finder.castView(view, R.id.appTitle, "field 'appTitle'");
    view = finder.findRequiredView(source, R.id.tvBindedMobile, "field 'tvBindedMobile'");
    target.tvBindedMobile = finder.castView(view, R.id.tvBindedMobile, "field 'tvBindedMobile'");
    // The description names the method onViewClicked, the activity's click handler, rather than
    // onClick.
    view = finder.findRequiredView(source, R.id.tvMobileSubmit, "field 'tvMobileSubmit' and method 'onViewClicked'");
    target.tvMobileSubmit = finder.castView(view, R.id.tvMobileSubmit, "field 'tvMobileSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The support-contact view is stored so the activity can underline its text in onCreate.
    view = finder.findRequiredView(source, R.id.tvMeiQiaCustomer, "field 'tvMeiQiaCustomer' and method 'onViewClicked'");
    target.tvMeiQiaCustomer = finder.castView(view, R.id.tvMeiQiaCustomer, "field 'tvMeiQiaCustomer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlBack has no matching field in the activity, so it is only looked up to attach the click
    // listener and is not cleared in unbind.
    view = finder.findRequiredView(source, R.id.rlBack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.appTitle = null;
    target.tvBindedMobile = null;
    target.tvMobileSubmit = null;
    target.tvMeiQiaCustomer = null;
  }
}
