/*
 * Binds the six views of one comment row (avatar, nickname, content, time, divider line and row
 * container) to the DraftCommentListViewHolder fields, and nulls them on unbind. Every id is
 * required, so bind fails at once if the item layout lacks one. The adapter relies on these fields
 * being set before onBindViewHolder runs.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;

public class DraftCommentListAdapter$DraftCommentListViewHolder$$ViewBinder<T extends DraftCommentListAdapter.DraftCommentListViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The avatar is cast to the Fresco SimpleDraweeView type so the adapter can load it from a
    // URI.
    view = finder.findRequiredView(source, R.id.iv_head_img, "field 'iv_head_img'");
    target.iv_head_img = finder.castView(view, R.id.iv_head_img, "field 'iv_head_img'");
    view = finder.findRequiredView(source, R.id.tv_nickName, "field 'tv_nickName'");
    target.tv_nickName = finder.castView(view, R.id.tv_nickName, "field 'tv_nickName'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_comment_time, "field 'tv_comment_time'");
    target.tv_comment_time = finder.castView(view, R.id.tv_comment_time, "field 'tv_comment_time'");
    view = finder.findRequiredView(source, R.id.vgrey_line, "field 'vgrey_line'");
    // The divider needs no cast because its field is a plain View.
    target.vgrey_line = view;
    view = finder.findRequiredView(source, R.id.rl_comment_item, "field 'rl_comment_item'");
    target.rl_comment_item = finder.castView(view, R.id.rl_comment_item, "field 'rl_comment_item'");
  }

  @Override public void unbind(T target) {
    target.iv_head_img = null;
    target.tv_nickName = null;
    target.tv_content = null;
    target.tv_comment_time = null;
    target.vgrey_line = null;
    target.rl_comment_item = null;
  }
}
