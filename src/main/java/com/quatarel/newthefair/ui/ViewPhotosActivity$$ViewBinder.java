/*
 * Connects ViewPhotosActivity to its layout. bind finds seven views by id in the source and stores
 * each one in a field of the target. It also gives the close, delete and save images click
 * listeners that all forward to the target's single onClick. unbind clears the same seven fields.
 * bind can only succeed after the layout holding these ids is in place, because every lookup is
 * required.
 */
package com.quatarel.newthefair.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class ViewPhotosActivity$$ViewBinder<T extends ViewPhotosActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source,
    // and castView turns the found view into the field's declared type.
    view = finder.findRequiredView(source, R.id.rlLayout, "field 'rlLayout'");
    target.rlLayout = finder.castView(view, R.id.rlLayout, "field 'rlLayout'");
    view = finder.findRequiredView(source, R.id.rlRootLayout, "field 'rlRootLayout'");
    target.rlRootLayout = finder.castView(view, R.id.rlRootLayout, "field 'rlRootLayout'");
    view = finder.findRequiredView(source, R.id.tv_img_index, "field 'mTvImgIndex'");
    target.mTvImgIndex = finder.castView(view, R.id.tv_img_index, "field 'mTvImgIndex'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    // The description names both the field and the handler method, because this view is stored and
    // also wired for clicks.
    view = finder.findRequiredView(source, R.id.imageClose, "field 'imageClose' and method 'onClick'");
    target.imageClose = finder.castView(view, R.id.imageClose, "field 'imageClose'");
    // The debouncing listener ignores further clicks until it resets, so a fast double tap on
    // close, delete or save reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageDelete, "field 'imageDelete' and method 'onClick'");
    target.imageDelete = finder.castView(view, R.id.imageDelete, "field 'imageDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageSave, "field 'imageSave' and method 'onClick'");
    target.imageSave = finder.castView(view, R.id.imageSave, "field 'imageSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled here; the listeners set in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.rlLayout = null;
    target.rlRootLayout = null;
    target.mTvImgIndex = null;
    target.mViewPager = null;
    target.imageClose = null;
    target.imageDelete = null;
    target.imageSave = null;
  }
}
