/*
 * Fills and clears the ten view fields of TaskAdapter.TaskListenContentViewHolder.
 * ButterKnife.bind in that holder's constructor reaches this class. bind resolves each id in the
 * row view with findRequiredView and casts it with castView to the field's type. unbind nulls the
 * same fields again.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class TaskAdapter$TaskListenContentViewHolder$$ViewBinder<T extends TaskAdapter.TaskListenContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Any missing id or mismatched view type throws at that line, naming the quoted field, and
    // leaves the remaining fields unset.
    view = finder.findRequiredView(source, R.id.task_content_listen_task, "field 'tvContentTask'");
    target.tvContentTask = finder.castView(view, R.id.task_content_listen_task, "field 'tvContentTask'");
    view = finder.findRequiredView(source, R.id.task_content_listen_help, "field 'ivContentHelp'");
    target.ivContentHelp = finder.castView(view, R.id.task_content_listen_help, "field 'ivContentHelp'");
    view = finder.findRequiredView(source, R.id.task_content_listen_price, "field 'tvContentPrice'");
    target.tvContentPrice = finder.castView(view, R.id.task_content_listen_price, "field 'tvContentPrice'");
    // Two separate ProgressBars are bound. TaskAdapter sets the first from the computed percent
    // and fills the second only when that percent is 100.
    view = finder.findRequiredView(source, R.id.task_content_listen_progressbar, "field 'listenProgressBar'");
    target.listenProgressBar = finder.castView(view, R.id.task_content_listen_progressbar, "field 'listenProgressBar'");
    view = finder.findRequiredView(source, R.id.task_content_listen_progressbar_util, "field 'listenProgressBarUtil'");
    target.listenProgressBarUtil = finder.castView(view, R.id.task_content_listen_progressbar_util, "field 'listenProgressBarUtil'");
    view = finder.findRequiredView(source, R.id.task_content_listen_price_tag_iv, "field 'ivContentPriceTag'");
    target.ivContentPriceTag = finder.castView(view, R.id.task_content_listen_price_tag_iv, "field 'ivContentPriceTag'");
    view = finder.findRequiredView(source, R.id.task_study_rule_circle_tv_first, "field 'tvStudyCircleFirst'");
    target.tvStudyCircleFirst = finder.castView(view, R.id.task_study_rule_circle_tv_first, "field 'tvStudyCircleFirst'");
    // These three FrameLayouts are containers. TaskAdapter adds one child to each of them for
    // every rule of the listen task.
    view = finder.findRequiredView(source, R.id.task_study_rule_fl, "field 'studyRuleFl'");
    target.studyRuleFl = finder.castView(view, R.id.task_study_rule_fl, "field 'studyRuleFl'");
    view = finder.findRequiredView(source, R.id.task_study_rule_circle_tv_fl, "field 'progressCircleFl'");
    target.progressCircleFl = finder.castView(view, R.id.task_study_rule_circle_tv_fl, "field 'progressCircleFl'");
    view = finder.findRequiredView(source, R.id.task_study_rule_time_tv_fl, "field 'studyRuleTimeFl'");
    target.studyRuleTimeFl = finder.castView(view, R.id.task_study_rule_time_tv_fl, "field 'studyRuleTimeFl'");
  }

  /**
   * Clearing every field drops the holder's references to the row's views, including the
   * FrameLayouts and their added children.
   */
  @Override public void unbind(T target) {
    target.tvContentTask = null;
    target.ivContentHelp = null;
    target.tvContentPrice = null;
    target.listenProgressBar = null;
    target.listenProgressBarUtil = null;
    target.ivContentPriceTag = null;
    target.tvStudyCircleFirst = null;
    target.studyRuleFl = null;
    target.progressCircleFl = null;
    target.studyRuleTimeFl = null;
  }
}
