/*
 * Connects SettingActivity's views to its fields and routes five clickable rows, among them back,
 * about and exit login, to its single onClick method, as a ButterKnife ViewBinder. bind must run
 * before the activity reads appTitle, rlPersonal, rlFeedback, loadingAnimator or llContainer, and
 * unbind sets those five back to null.
 */
package com.quatarel.newthefair.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.view.LoadingAnimator;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.appTitle, "field 'appTitle'");
    target.appTitle = finder.castView(view, R.id.appTitle, "field 'appTitle'");
    // rlPersonal and rlFeedback are each stored in a field and also given a listener, so one
    // lookup serves both. The quoted text names both uses in the error raised when the id is
    // missing.
    view = finder.findRequiredView(source, R.id.rlPersonal, "field 'rlPersonal' and method 'onClick'");
    target.rlPersonal = finder.castView(view, R.id.rlPersonal, "field 'rlPersonal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlFeedback, "field 'rlFeedback' and method 'onClick'");
    target.rlFeedback = finder.castView(view, R.id.rlFeedback, "field 'rlFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loadingAnimator, "field 'loadingAnimator'");
    target.loadingAnimator = finder.castView(view, R.id.loadingAnimator, "field 'loadingAnimator'");
    view = finder.findRequiredView(source, R.id.llContainer, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.llContainer, "field 'llContainer'");
    // rlBack, rlAbout and rlExitLogin get only a listener. Each debounced listener drops rapid
    // repeat taps and passes the view on, so onClick tells the rows apart by their id.
    view = finder.findRequiredView(source, R.id.rlBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlAbout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlExitLogin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The listeners stay on their views after unbind; only the fields are cleared.
    target.appTitle = null;
    target.rlPersonal = null;
    target.rlFeedback = null;
    target.loadingAnimator = null;
    target.llContainer = null;
  }
}
