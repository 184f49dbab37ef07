/*
 * Binds three views of an ExcellentCourseListActivity to its fields by resource id through the
 * ButterKnife Finder, and sends clicks on the back button to the activity's onClick. bind has to
 * run before the activity reads those fields. unbind sets the same three fields back to null so
 * the activity stops holding the views.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class ExcellentCourseListActivity$$ViewBinder<T extends ExcellentCourseListActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error if source has no view with this id. The description
    // string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rlBack, "field 'rlBack'");
    // Clicks go through ButterKnife's debouncing listener, so a second click arriving before the
    // first is handled is dropped before it reaches target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_excellent_course_list, "field 'rv_excellent_course_list'");
    target.rv_excellent_course_list = finder.castView(view, R.id.rv_excellent_course_list, "field 'rv_excellent_course_list'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.rlBack = null;
    target.rv_excellent_course_list = null;
    target.materialRefreshLayout = null;
  }
}
