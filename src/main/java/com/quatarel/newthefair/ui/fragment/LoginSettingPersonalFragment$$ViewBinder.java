package com.quatarel.newthefair.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

/**
 * Binds the nickname and password fields, the avatar image, the sex text, the next button and the
 * loading animator of LoginSettingPersonalFragment. Taps on the avatar, the sex text and the next
 * button all go to the fragment's single onClick. All six views are required, and unbind nulls all
 * six fields.
 */
public class LoginSettingPersonalFragment$$ViewBinder<T extends LoginSettingPersonalFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etNickName, "field 'etNickName'");
    target.etNickName = finder.castView(view, R.id.etNickName, "field 'etNickName'");
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    // Three views share one onClick, so the fragment must branch on the clicked view's id. Each
    // listener is debounced, so two quick taps on the same view reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etPasswd, "field 'etPasswd'");
    target.etPasswd = finder.castView(view, R.id.etPasswd, "field 'etPasswd'");
    view = finder.findRequiredView(source, R.id.rvNextBtn, "field 'rvNextBtn' and method 'onClick'");
    target.rvNextBtn = finder.castView(view, R.id.rvNextBtn, "field 'rvNextBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The loading animator is only stored; no listener is attached to it.
    view = finder.findRequiredView(source, R.id.loadingAnimator, "field 'loadingAnimator'");
    target.loadingAnimator = finder.castView(view, R.id.loadingAnimator, "field 'loadingAnimator'");
    view = finder.findRequiredView(source, R.id.tvSex, "field 'tvSex' and method 'onClick'");
    target.tvSex = finder.castView(view, R.id.tvSex, "field 'tvSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The fields are nulled, but the listeners attached in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.etNickName = null;
    target.ivAvatar = null;
    target.etPasswd = null;
    target.rvNextBtn = null;
    target.loadingAnimator = null;
    target.tvSex = null;
  }
}
