/*
 * Connects VerifyOldMobileActivity to its layout. bind looks up each required view in source by id
 * and casts it into the matching field of target. It also gives the countdown, submit and back
 * views click listeners that forward to target.onViewClicked. unbind nulls the five view fields;
 * the back view gets only a listener and has no field to clear.
 */
package com.quatarel.newthefair.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class VerifyOldMobileActivity$$ViewBinder<T extends com.quatarel.newthefair.ui.VerifyOldMobileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing, so every listed
    // view must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tvBindedMobile, "field 'tvBindedMobile'");
    target.tvBindedMobile = finder.castView(view, R.id.tvBindedMobile, "field 'tvBindedMobile'");
    view = finder.findRequiredView(source, R.id.appTitle, "field 'appTitle'");
    target.appTitle = finder.castView(view, R.id.appTitle, "field 'appTitle'");
    view = finder.findRequiredView(source, R.id.tvMobileNumberCode, "field 'tvMobileNumberCode'");
    target.tvMobileNumberCode = finder.castView(view, R.id.tvMobileNumberCode, "field 'tvMobileNumberCode'");
    view = finder.findRequiredView(source, R.id.tvMobileNumberCodeCountDown, "field 'tvMobileNumberCodeCountDown' and method 'onViewClicked'");
    target.tvMobileNumberCodeCountDown = finder.castView(view, R.id.tvMobileNumberCodeCountDown, "field 'tvMobileNumberCodeCountDown'");
    // DebouncingOnClickListener drops clicks that follow one another too quickly, so a fast double
    // tap does not send two SMS or verify requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvMobileSubmit, "field 'tvMobileSubmit' and method 'onViewClicked'");
    target.tvMobileSubmit = finder.castView(view, R.id.tvMobileSubmit, "field 'tvMobileSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlBack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.tvBindedMobile = null;
    target.appTitle = null;
    target.tvMobileNumberCode = null;
    target.tvMobileNumberCodeCountDown = null;
    target.tvMobileSubmit = null;
  }
}
