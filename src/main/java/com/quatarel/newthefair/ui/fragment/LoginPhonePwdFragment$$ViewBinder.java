/*
 * Binds the phone and password fields, the next button, the loading animator and the
 * switch-to-captcha text of LoginPhonePwdFragment. Taps on the captcha text and the
 * forgot-password text go to the fragment's onClick. Subclasses such as LoginIntraFragment rely on
 * loadingAnimator being bound here.
 */
package com.quatarel.newthefair.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class LoginPhonePwdFragment$$ViewBinder<T extends LoginPhonePwdFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.rvNextBtn, "field 'rvNextBtn'");
    target.rvNextBtn = finder.castView(view, R.id.rvNextBtn, "field 'rvNextBtn'");
    // Set here and nulled on unbind, which is why callbacks that arrive later test loadingAnimator
    // for null before stopping it.
    view = finder.findRequiredView(source, R.id.loadingAnimator, "field 'loadingAnimator'");
    target.loadingAnimator = finder.castView(view, R.id.loadingAnimator, "field 'loadingAnimator'");
    view = finder.findRequiredView(source, R.id.etPasswd, "field 'etPasswd'");
    target.etPasswd = finder.castView(view, R.id.etPasswd, "field 'etPasswd'");
    view = finder.findRequiredView(source, R.id.tvCaptchaLogin, "field 'tvCaptchaLogin' and method 'onClick'");
    target.tvCaptchaLogin = finder.castView(view, R.id.tvCaptchaLogin, "field 'tvCaptchaLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The forgot-password view gets only a listener and no field, so onClick has to tell it apart
    // by its view id.
    view = finder.findRequiredView(source, R.id.tvForgetPasswd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the five stored fields are cleared; the click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.etPhone = null;
    target.rvNextBtn = null;
    target.loadingAnimator = null;
    target.etPasswd = null;
    target.tvCaptchaLogin = null;
  }
}
