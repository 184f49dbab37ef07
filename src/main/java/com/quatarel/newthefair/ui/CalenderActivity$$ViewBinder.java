/*
 * Binds five views of the calendar screen's layout to the activity's fields by id. The finder
 * fails if any of them is missing or has the wrong type. The right-icon view also gets a
 * debouncing listener that forwards taps to the activity's onClick. unbind clears the same five
 * fields so the activity stops holding the views.
 */
package com.quatarel.newthefair.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.view.LoadingAnimator;

public class CalenderActivity$$ViewBinder<T extends CalenderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aCalendarView, "field 'widget'");
    target.widget = finder.castView(view, R.id.aCalendarView, "field 'widget'");
    view = finder.findRequiredView(source, R.id.listview_for_content, "field 'listview_for_content'");
    target.listview_for_content = finder.castView(view, R.id.listview_for_content, "field 'listview_for_content'");
    // The description names both the field and the method because this one view fills the field
    // and also carries the click handler set just below.
    view = finder.findRequiredView(source, R.id.rlRightIcon, "field 'rlRightIcon' and method 'onClick'");
    target.rlRightIcon = finder.castView(view, R.id.rlRightIcon, "field 'rlRightIcon'");
    // The debouncing wrapper drops repeat taps that arrive before it re-enables, so a quick double
    // tap opens only one action sheet.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.loadingAnimator, "field 'loadingAnimator'");
    target.loadingAnimator = finder.castView(view, R.id.loadingAnimator, "field 'loadingAnimator'");
  }

  @Override public void unbind(T target) {
    target.widget = null;
    target.listview_for_content = null;
    target.rlRightIcon = null;
    target.tvTitle = null;
    target.loadingAnimator = null;
  }
}
