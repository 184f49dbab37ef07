/*
 * Binds the three views of the bind-result screen to the activity's fields and sends clicks on the
 * close view to the activity's onClick through a debouncing listener. unbind nulls the same three
 * fields, so it follows a bind on the same target.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class BindMobileResultActivity$$ViewBinder<T extends BindMobileResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The close view is the only clickable view bound here.
    view = finder.findRequiredView(source, R.id.tvClose, "field 'tvClose' and method 'onClick'");
    target.tvClose = finder.castView(view, R.id.tvClose, "field 'tvClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.appTitle, "field 'appTitle'");
    target.appTitle = finder.castView(view, R.id.appTitle, "field 'appTitle'");
    // The field tvResult is bound to the view with id tvBindMobileResult.
    view = finder.findRequiredView(source, R.id.tvBindMobileResult, "field 'tvResult'");
    target.tvResult = finder.castView(view, R.id.tvBindMobileResult, "field 'tvResult'");
  }

  @Override
  public void unbind(T target) {
    target.tvClose = null;
    target.appTitle = null;
    target.tvResult = null;
  }
}
