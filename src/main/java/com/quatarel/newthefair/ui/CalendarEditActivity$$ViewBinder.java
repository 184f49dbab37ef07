/*
 * Binds the views of CalendarEditActivity's layout to its fields and routes taps on four of them
 * to its onClick method. bind looks up each id in the source, casts it to the field's type and
 * stores it on the target, and it must run before the activity touches any bound field. unbind
 * clears the same nine fields.
 */
package com.quatarel.newthefair.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.view.LoadingAnimator;

public class CalendarEditActivity$$ViewBinder<T extends CalendarEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id fails with an error that quotes the
   * description string, such as "field 'tvTitle'".
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and onClick because this view is stored and also gets a
    // click listener.
    view = finder.findRequiredView(source, R.id.rlRightIcon, "field 'rlRightIcon' and method 'onClick'");
    target.rlRightIcon = finder.castView(view, R.id.rlRightIcon, "field 'rlRightIcon'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // delivered, so a double tap on the container calls target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlLeftIcon, "field 'rlLeftIcon' and method 'onClick'");
    target.rlLeftIcon = finder.castView(view, R.id.rlLeftIcon, "field 'rlLeftIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only rlRightIcon, rlLeftIcon, rlEditDate and rlEditTime get listeners; the text views, the
    // edit field and loadingAnimator are bound as fields only.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rlEditDate, "field 'rlEditDate' and method 'onClick'");
    target.rlEditDate = finder.castView(view, R.id.rlEditDate, "field 'rlEditDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvEditDate, "field 'tvEditDate'");
    target.tvEditDate = finder.castView(view, R.id.tvEditDate, "field 'tvEditDate'");
    view = finder.findRequiredView(source, R.id.rlEditTime, "field 'rlEditTime' and method 'onClick'");
    target.rlEditTime = finder.castView(view, R.id.rlEditTime, "field 'rlEditTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvEditTime, "field 'tvEditTime'");
    target.tvEditTime = finder.castView(view, R.id.tvEditTime, "field 'tvEditTime'");
    view = finder.findRequiredView(source, R.id.etAddContent, "field 'etAddContent'");
    target.etAddContent = finder.castView(view, R.id.etAddContent, "field 'etAddContent'");
    view = finder.findRequiredView(source, R.id.loadingAnimator, "field 'loadingAnimator'");
    target.loadingAnimator = finder.castView(view, R.id.loadingAnimator, "field 'loadingAnimator'");
  }

  /**
   * Clears the fields set in bind so the activity no longer holds references to these views.
   */
  @Override public void unbind(T target) {
    target.rlRightIcon = null;
    target.rlLeftIcon = null;
    target.tvTitle = null;
    target.rlEditDate = null;
    target.tvEditDate = null;
    target.rlEditTime = null;
    target.tvEditTime = null;
    target.etAddContent = null;
    target.loadingAnimator = null;
  }
}
