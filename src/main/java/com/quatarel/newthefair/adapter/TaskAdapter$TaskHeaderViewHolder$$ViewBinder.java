/*
 * Copies the header row's views into the fields of TaskAdapter.TaskHeaderViewHolder, and later
 * clears them. ButterKnife.bind in that holder's constructor reaches this class and calls bind,
 * passing the row view as source. bind looks up each id with findRequiredView and casts the result
 * to the field's declared type with castView. unbind sets the same sixteen fields back to null.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;

public class TaskAdapter$TaskHeaderViewHolder$$ViewBinder<T extends TaskAdapter.TaskHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines fails fast. findRequiredView throws when the id is absent from source, and
   * castView throws when the view found is not of the field's type. The quoted field string goes
   * into that error message, so a layout missing any id stops binding at that field and leaves the
   * later fields unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.task_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.task_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.task_rv_head_txt_tag, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.task_rv_head_txt_tag, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.task_head_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.task_head_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.task_tv_completed_persons, "field 'tvCompletedPersons'");
    target.tvCompletedPersons = finder.castView(view, R.id.task_tv_completed_persons, "field 'tvCompletedPersons'");
    view = finder.findRequiredView(source, R.id.task_tv_completed_persons_iv_more, "field 'tvCompletedPersonsIvMore'");
    target.tvCompletedPersonsIvMore = finder.castView(view, R.id.task_tv_completed_persons_iv_more, "field 'tvCompletedPersonsIvMore'");
    // The five avatar slots are bound as container and image pairs. For each completed-user
    // picture, up to five, TaskAdapter makes a container visible and sets its image URI.
    view = finder.findRequiredView(source, R.id.rlAvator1, "field 'rlAvator1'");
    target.rlAvator1 = finder.castView(view, R.id.rlAvator1, "field 'rlAvator1'");
    view = finder.findRequiredView(source, R.id.ivAvator1, "field 'ivAvator1'");
    target.ivAvator1 = finder.castView(view, R.id.ivAvator1, "field 'ivAvator1'");
    view = finder.findRequiredView(source, R.id.rlAvator2, "field 'rlAvator2'");
    target.rlAvator2 = finder.castView(view, R.id.rlAvator2, "field 'rlAvator2'");
    view = finder.findRequiredView(source, R.id.ivAvator2, "field 'ivAvator2'");
    target.ivAvator2 = finder.castView(view, R.id.ivAvator2, "field 'ivAvator2'");
    view = finder.findRequiredView(source, R.id.rlAvator3, "field 'rlAvator3'");
    target.rlAvator3 = finder.castView(view, R.id.rlAvator3, "field 'rlAvator3'");
    view = finder.findRequiredView(source, R.id.ivAvator3, "field 'ivAvator3'");
    target.ivAvator3 = finder.castView(view, R.id.ivAvator3, "field 'ivAvator3'");
    view = finder.findRequiredView(source, R.id.rlAvator4, "field 'rlAvator4'");
    target.rlAvator4 = finder.castView(view, R.id.rlAvator4, "field 'rlAvator4'");
    view = finder.findRequiredView(source, R.id.ivAvator4, "field 'ivAvator4'");
    target.ivAvator4 = finder.castView(view, R.id.ivAvator4, "field 'ivAvator4'");
    view = finder.findRequiredView(source, R.id.rlAvator5, "field 'rlAvator5'");
    target.rlAvator5 = finder.castView(view, R.id.rlAvator5, "field 'rlAvator5'");
    view = finder.findRequiredView(source, R.id.ivAvator5, "field 'ivAvator5'");
    target.ivAvator5 = finder.castView(view, R.id.ivAvator5, "field 'ivAvator5'");
    view = finder.findRequiredView(source, R.id.task_content_time, "field 'tvContentTime'");
    target.tvContentTime = finder.castView(view, R.id.task_content_time, "field 'tvContentTime'");
  }

  /**
   * Nulls the same fields in declaration order, so the holder no longer refers to the row's views.
   * Any read through the holder after this, such as tvTime, yields null.
   */
  @Override public void unbind(T target) {
    target.tvTime = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvCompletedPersons = null;
    target.tvCompletedPersonsIvMore = null;
    target.rlAvator1 = null;
    target.ivAvator1 = null;
    target.rlAvator2 = null;
    target.ivAvator2 = null;
    target.rlAvator3 = null;
    target.ivAvator3 = null;
    target.rlAvator4 = null;
    target.ivAvator4 = null;
    target.rlAvator5 = null;
    target.ivAvator5 = null;
    target.tvContentTime = null;
  }
}
