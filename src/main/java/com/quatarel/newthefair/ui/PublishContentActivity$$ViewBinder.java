/*
 * Binds the input, complete and close views of the PublishContentActivity layout. Complete and
 * close call the target's onClick through debouncing listeners. unbind clears the three fields.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class PublishContentActivity$$ViewBinder<T extends PublishContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etAddContent, "field 'etAddContent'");
    target.etAddContent = finder.castView(view, R.id.etAddContent, "field 'etAddContent'");
    view = finder.findRequiredView(source, R.id.tvComplete, "field 'tvComplete' and method 'onClick'");
    target.tvComplete = finder.castView(view, R.id.tvComplete, "field 'tvComplete'");
    // A quick double tap on complete is reduced to a single onClick, through the debouncing
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    target.etAddContent = null;
    target.tvComplete = null;
    target.rlClose = null;
  }
}
