/*
 * Looks up the four views of the comment footer holder by id in the given source and stores them
 * in the holder's fields. unbind clears the same four fields. findRequiredView throws when an id
 * is missing and puts the quoted field description in its message, so the layout must contain
 * every id listed.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class ExcellentClassItemDetailAdapter$ExcellentClassItemCommentBottomTextViewHolder$$ViewBinder<T extends com.quatarel.newthefair.adapter.ExcellentClassItemDetailAdapter.ExcellentClassItemCommentBottomTextViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_comment_bottom_text, "field 'tv_comment_bottom_text'");
    target.tv_comment_bottom_text = finder.castView(view, R.id.tv_comment_bottom_text, "field 'tv_comment_bottom_text'");
    view = finder.findRequiredView(source, R.id.tvDraftNoComment, "field 'tvDraftNoComment'");
    target.tvDraftNoComment = finder.castView(view, R.id.tvDraftNoComment, "field 'tvDraftNoComment'");
    view = finder.findRequiredView(source, R.id.llNoCommentContainer, "field 'llNoCommentContainer'");
    target.llNoCommentContainer = finder.castView(view, R.id.llNoCommentContainer, "field 'llNoCommentContainer'");
    view = finder.findRequiredView(source, R.id.viewCommentBottomBlank, "field 'viewCommentBottomBlank'");
    target.viewCommentBottomBlank = finder.castView(view, R.id.viewCommentBottomBlank, "field 'viewCommentBottomBlank'");
  }

  @Override
  public void unbind(T target) {
    // Drops the view references so the holder no longer keeps the old views; bind must run again
    // before the fields are used.
    target.tv_comment_bottom_text = null;
    target.tvDraftNoComment = null;
    target.llNoCommentContainer = null;
    target.viewCommentBottomBlank = null;
  }
}
