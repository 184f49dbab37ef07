/*
 * Binds the phone field, the switch-to-password text and the next button of LoginPhoneFragment
 * into its fields, and clears the same three fields on unbind. Every lookup is required, so a
 * layout without one of these ids fails at bind time.
 */
package com.quatarel.newthefair.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class LoginPhoneFragment$$ViewBinder<T extends LoginPhoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tvPasswdLogin, "field 'tvPasswdLogin' and method 'onClick'");
    target.tvPasswdLogin = finder.castView(view, R.id.tvPasswdLogin, "field 'tvPasswdLogin'");
    // Taps on the password-login text go through a debouncing listener to the fragment's onClick,
    // so two taps in quick succession reach it once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next button gets no listener here; this binder only stores it.
    view = finder.findRequiredView(source, R.id.rvNextBtn, "field 'rvNextBtn'");
    target.rvNextBtn = finder.castView(view, R.id.rvNextBtn, "field 'rvNextBtn'");
  }

  @Override
  public void unbind(T target) {
    target.etPhone = null;
    target.tvPasswdLogin = null;
    target.rvNextBtn = null;
  }
}
