/*
 * Fills and clears the eight view fields of TaskAdapter.TaskInvitaionContentViewHolder.
 * ButterKnife.bind in that holder's constructor reaches this class. bind looks up each id in the
 * row view with findRequiredView, then casts it to the field's type with castView. unbind sets the
 * same fields back to null.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class TaskAdapter$TaskInvitaionContentViewHolder$$ViewBinder<T extends TaskAdapter.TaskInvitaionContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type throws at that line, with the quoted field name in
    // the message. The fields after it stay unassigned.
    view = finder.findRequiredView(source, R.id.task_content_invitaion_task, "field 'tvContentInvitaionTask'");
    target.tvContentInvitaionTask = finder.castView(view, R.id.task_content_invitaion_task, "field 'tvContentInvitaionTask'");
    view = finder.findRequiredView(source, R.id.task_content_invitaion_help, "field 'ivContentInvitaionHelp'");
    target.ivContentInvitaionHelp = finder.castView(view, R.id.task_content_invitaion_help, "field 'ivContentInvitaionHelp'");
    view = finder.findRequiredView(source, R.id.task_content_invitaion_price, "field 'tvContentInvitaionPrice'");
    target.tvContentInvitaionPrice = finder.castView(view, R.id.task_content_invitaion_price, "field 'tvContentInvitaionPrice'");
    view = finder.findRequiredView(source, R.id.task_content_invitaion_price_tag_iv, "field 'ivContentInvitaionPriceTag'");
    target.ivContentInvitaionPriceTag = finder.castView(view, R.id.task_content_invitaion_price_tag_iv, "field 'ivContentInvitaionPriceTag'");
    view = finder.findRequiredView(source, R.id.task_content_invitaion_introduction, "field 'tvContentInvitaionDesc'");
    target.tvContentInvitaionDesc = finder.castView(view, R.id.task_content_invitaion_introduction, "field 'tvContentInvitaionDesc'");
    // tvContentInvitaionAction is the action button whose text, background and click listener
    // TaskAdapter sets per row according to the item's label.
    view = finder.findRequiredView(source, R.id.task_content_invitaion_introduction_action, "field 'tvContentInvitaionAction'");
    target.tvContentInvitaionAction = finder.castView(view, R.id.task_content_invitaion_introduction_action, "field 'tvContentInvitaionAction'");
    view = finder.findRequiredView(source, R.id.task_content_invitaion_introduction_day, "field 'tvContentInvitaionDescDay'");
    target.tvContentInvitaionDescDay = finder.castView(view, R.id.task_content_invitaion_introduction_day, "field 'tvContentInvitaionDescDay'");
    view = finder.findRequiredView(source, R.id.task_content_invitaion_iv, "field 'ivInvitaion'");
    target.ivInvitaion = finder.castView(view, R.id.task_content_invitaion_iv, "field 'ivInvitaion'");
  }

  /**
   * Nulling every field releases the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.tvContentInvitaionTask = null;
    target.ivContentInvitaionHelp = null;
    target.tvContentInvitaionPrice = null;
    target.ivContentInvitaionPriceTag = null;
    target.tvContentInvitaionDesc = null;
    target.tvContentInvitaionAction = null;
    target.tvContentInvitaionDescDay = null;
    target.ivInvitaion = null;
  }
}
