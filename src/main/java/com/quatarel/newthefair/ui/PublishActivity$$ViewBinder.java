/*
 * Binds the PublishActivity layout. The back, publish and description views are stored and routed
 * to the target's onClick. The grid is only stored in its field. Every id is required, so bind
 * fails at once if the layout lacks one. unbind clears all four fields.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class PublishActivity$$ViewBinder<T extends PublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_back, "field 'image_back' and method 'onClick'");
    target.image_back = finder.castView(view, R.id.image_back, "field 'image_back'");
    // Each of the three clickable views gets its own debouncing listener, which ignores taps that
    // come too close together, but all three lead to the same onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvPublish, "field 'tvPublish' and method 'onClick'");
    target.tvPublish = finder.castView(view, R.id.tvPublish, "field 'tvPublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc' and method 'onClick'");
    target.tvDesc = finder.castView(view, R.id.tvDesc, "field 'tvDesc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No listener is attached to the grid here; any item handling has to be set up by the activity
    // itself.
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
  }

  @Override
  public void unbind(T target) {
    target.image_back = null;
    target.tvPublish = null;
    target.tvDesc = null;
    target.gridView = null;
  }
}
