/*
 * Looks up TaskActivity's title text view and task list by id, casts each into its field, and
 * sends clicks on the back view to the activity's onClick; unbind clears only the two fields.
 */
package com.quatarel.newthefair.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class TaskActivity$$ViewBinder<T extends TaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.appTitle, "field 'appTitle'");
    target.appTitle = finder.castView(view, R.id.appTitle, "field 'appTitle'");
    view = finder.findRequiredView(source, R.id.recyclerViewTask, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerViewTask, "field 'recyclerView'");
    // The back view is looked up only for its listener and is not kept in a field. A missing id
    // fails here with this description instead of leaving the click unwired.
    view = finder.findRequiredView(source, R.id.rlBack, "method 'onClick'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.appTitle = null;
    target.recyclerView = null;
  }
}
