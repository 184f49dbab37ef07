/*
 * Wires MainActivity's ButterKnife-bound views. bind looks up each required view by id in source
 * and casts it into the matching field on the target, and unbind clears those same fields.
 */
package com.quatarel.newthefair.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;

public class MainActivity$$ViewBinder<T extends com.quatarel.newthefair.ui.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_frame, "field 'content_frame'");
    target.content_frame = finder.castView(view, R.id.content_frame, "field 'content_frame'");
    view = finder.findRequiredView(source, R.id.liveFloat, "field 'liveFloat'");
    target.liveFloat = finder.castView(view, R.id.liveFloat, "field 'liveFloat'");
    view = finder.findRequiredView(source, R.id.ivLiveFloat, "field 'ivLiveFloat'");
    target.ivLiveFloat = finder.castView(view, R.id.ivLiveFloat, "field 'ivLiveFloat'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the old view tree, so its views can
    // be collected after unbinding.
    target.content_frame = null;
    target.liveFloat = null;
    target.ivLiveFloat = null;
  }
}
