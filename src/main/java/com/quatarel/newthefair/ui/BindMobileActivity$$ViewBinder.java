/*
 * Binds the views of the mobile-binding screen to the activity's fields and sends clicks on the
 * back, countdown and submit views to the activity's onClick. bind looks up each id in source,
 * casts the view to the field's type and stores it. For the three clickable views it also sets a
 * debouncing listener. unbind clears the eight fields set by bind, so it pairs with one earlier
 * bind on the same target.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class BindMobileActivity$$ViewBinder<T extends BindMobileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rlBack, "field 'rlBack'");
    // The debouncing listener drops a click that arrives while an earlier click from any debounced
    // view is still being handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.appTitle, "field 'appTitle'");
    target.appTitle = finder.castView(view, R.id.appTitle, "field 'appTitle'");
    view = finder.findRequiredView(source, R.id.rlShare, "field 'rlShare'");
    target.rlShare = finder.castView(view, R.id.rlShare, "field 'rlShare'");
    view = finder.findRequiredView(source, R.id.tvSave, "field 'tvSave'");
    target.tvSave = finder.castView(view, R.id.tvSave, "field 'tvSave'");
    view = finder.findRequiredView(source, R.id.tvMobileNumber, "field 'tvMobileNumber'");
    target.tvMobileNumber = finder.castView(view, R.id.tvMobileNumber, "field 'tvMobileNumber'");
    // The field tvCode is bound to the view with id tvMobileNumberCode, so the field name and the
    // id name differ here.
    view = finder.findRequiredView(source, R.id.tvMobileNumberCode, "field 'tvCode'");
    target.tvCode = finder.castView(view, R.id.tvMobileNumberCode, "field 'tvCode'");
    // This view is both stored and made clickable; the countdown timer in the activity turns its
    // clickability on and off.
    view = finder.findRequiredView(source, R.id.tvMobileNumberCodeCountDown, "field 'tvCodeCountDown' and method 'onClick'");
    target.tvCodeCountDown = finder.castView(view, R.id.tvMobileNumberCodeCountDown, "field 'tvCodeCountDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvMobileSubmit, "field 'tvMobileSubmit' and method 'onClick'");
    target.tvMobileSubmit = finder.castView(view, R.id.tvMobileSubmit, "field 'tvMobileSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is nulled so the target keeps no views after unbind; the listeners
    // stay on the views themselves.
    target.rlBack = null;
    target.appTitle = null;
    target.rlShare = null;
    target.tvSave = null;
    target.tvMobileNumber = null;
    target.tvCode = null;
    target.tvCodeCountDown = null;
    target.tvMobileSubmit = null;
  }
}
