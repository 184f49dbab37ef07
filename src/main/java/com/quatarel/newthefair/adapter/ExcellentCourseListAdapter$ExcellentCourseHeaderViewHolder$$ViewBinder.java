/*
 * Looks up the header row's title view in the source by id through Butter Knife's finder and casts
 * it into the holder's titleTextView field; unbind clears that field again.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class ExcellentCourseListAdapter$ExcellentCourseHeaderViewHolder$$ViewBinder<T extends ExcellentCourseListAdapter.ExcellentCourseHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field if the inflated layout has no view
    // with this id.
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
  }

  @Override
  public void unbind(T target) {
    target.titleTextView = null;
  }
}
