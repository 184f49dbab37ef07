/*
 * Binds the browser view with id webview to the mYzBrowser field, and the close view to rlClose,
 * whose debounced taps call the target's onClick. unbind drops both references.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class YouZanWebView$$ViewBinder<T extends YouZanWebView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name differs from the layout id webview; a rename must keep the two in step.
    view = finder.findRequiredView(source, R.id.webview, "field 'mYzBrowser'");
    target.mYzBrowser = finder.castView(view, R.id.webview, "field 'mYzBrowser'");
    view = finder.findRequiredView(source, R.id.rlClose, "field 'rlClose' and method 'onClick'");
    target.rlClose = finder.castView(view, R.id.rlClose, "field 'rlClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mYzBrowser = null;
    target.rlClose = null;
  }
}
