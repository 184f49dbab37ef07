/*
 * Binds the course row holder: each of the five view fields is found by id in the source and cast
 * into the holder. The row container also gets a click listener that forwards to the holder's
 * onClick. unbind nulls the same five fields so the holder no longer holds on to the row's views.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class ExcellentCourseListAdapter$ExcellentCourseItemViewHolder$$ViewBinder<T extends ExcellentCourseListAdapter.ExcellentCourseItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_course_image, "field 'iv_course_image'");
    target.iv_course_image = finder.castView(view, R.id.iv_course_image, "field 'iv_course_image'");
    view = finder.findRequiredView(source, R.id.tv_course_title, "field 'tv_course_title'");
    target.tv_course_title = finder.castView(view, R.id.tv_course_title, "field 'tv_course_title'");
    view = finder.findRequiredView(source, R.id.tv_learned_course, "field 'tv_learned_course'");
    target.tv_learned_course = finder.castView(view, R.id.tv_learned_course, "field 'tv_learned_course'");
    view = finder.findRequiredView(source, R.id.tv_update_time, "field 'tv_update_time'");
    target.tv_update_time = finder.castView(view, R.id.tv_update_time, "field 'tv_update_time'");
    // The message names both the field and the onClick method because this one view serves both
    // bindings, so a missing id reports either use.
    view = finder.findRequiredView(source, R.id.ll_excellent_item, "field 'll_excellent_item' and method 'onClick'");
    target.ll_excellent_item = finder.castView(view, R.id.ll_excellent_item, "field 'll_excellent_item'");
    // DebouncingOnClickListener lets only one tap through until the current click has been
    // handled, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.iv_course_image = null;
    target.tv_course_title = null;
    target.tv_learned_course = null;
    target.tv_update_time = null;
    target.ll_excellent_item = null;
  }
}
