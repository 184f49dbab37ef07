/*
 * Binds seven views of the comment holder to its fields by id, and unbind sets each of them back
 * to null. Each lookup goes through findRequiredView and then castView, which casts the view to
 * the field's declared type. A layout whose id points at a view of another type therefore fails at
 * bind time rather than at first use.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class ExcellentClassItemDetailAdapter$ExcellentClassItemCommentViewHolder$$ViewBinder<T extends com.quatarel.newthefair.adapter.ExcellentClassItemDetailAdapter.ExcellentClassItemCommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head_img, "field 'iv_head_img'");
    target.iv_head_img = finder.castView(view, R.id.iv_head_img, "field 'iv_head_img'");
    view = finder.findRequiredView(source, R.id.tv_nickName, "field 'tv_nickName'");
    target.tv_nickName = finder.castView(view, R.id.tv_nickName, "field 'tv_nickName'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_comment_time, "field 'tv_comment_time'");
    target.tv_comment_time = finder.castView(view, R.id.tv_comment_time, "field 'tv_comment_time'");
    view = finder.findRequiredView(source, R.id.vgrey_line, "field 'vgrey_line'");
    target.vgrey_line = finder.castView(view, R.id.vgrey_line, "field 'vgrey_line'");
    view = finder.findRequiredView(source, R.id.viewDetailCommentBlank, "field 'viewDetailCommentBlank'");
    target.viewDetailCommentBlank = finder.castView(view, R.id.viewDetailCommentBlank, "field 'viewDetailCommentBlank'");
    view = finder.findRequiredView(source, R.id.rl_comment_item, "field 'rl_comment_item'");
    target.rl_comment_item = finder.castView(view, R.id.rl_comment_item, "field 'rl_comment_item'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the fields in the order they were bound. bind sets no listeners here, so there is
    // nothing else to undo.
    target.iv_head_img = null;
    target.tv_nickName = null;
    target.tv_content = null;
    target.tv_comment_time = null;
    target.vgrey_line = null;
    target.viewDetailCommentBlank = null;
    target.rl_comment_item = null;
  }
}
