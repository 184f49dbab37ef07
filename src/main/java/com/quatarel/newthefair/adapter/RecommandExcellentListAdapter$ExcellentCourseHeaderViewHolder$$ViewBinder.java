/*
 * Binds the course header row's titleTextView by id into the holder field and clears it on unbind.
 * A layout without that id makes findRequiredView fail with the given description.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class RecommandExcellentListAdapter$ExcellentCourseHeaderViewHolder$$ViewBinder<T extends RecommandExcellentListAdapter.ExcellentCourseHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
  }

  @Override public void unbind(T target) {
    target.titleTextView = null;
  }
}
