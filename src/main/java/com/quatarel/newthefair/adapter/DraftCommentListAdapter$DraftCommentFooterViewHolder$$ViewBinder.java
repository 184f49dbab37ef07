/*
 * Looks up the footer row's six views by id in the given source and stores them in the matching
 * DraftCommentFooterViewHolder fields, then clears those fields on unbind. bind must run before
 * the adapter touches any field. Each lookup is required, so a layout that lacks one of these ids
 * fails at bind time, and the error carries the quoted field name.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class DraftCommentListAdapter$DraftCommentFooterViewHolder$$ViewBinder<T extends DraftCommentListAdapter.DraftCommentFooterViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llNoCommentContainer, "field 'llNoCommentContainer'");
    target.llNoCommentContainer = finder.castView(view, R.id.llNoCommentContainer, "field 'llNoCommentContainer'");
    view = finder.findRequiredView(source, R.id.llCommentTipContainer, "field 'llCommentTipContainer'");
    target.llCommentTipContainer = finder.castView(view, R.id.llCommentTipContainer, "field 'llCommentTipContainer'");
    view = finder.findRequiredView(source, R.id.viewCommentListBlock, "field 'viewCommentListBlock'");
    // The block view is kept as a plain View, so no cast step is needed.
    target.viewCommentListBlock = view;
    view = finder.findRequiredView(source, R.id.tvCommentListNoComment, "field 'tvNoComment'");
    target.tvNoComment = finder.castView(view, R.id.tvCommentListNoComment, "field 'tvNoComment'");
    view = finder.findRequiredView(source, R.id.tvDraftNoCommentTipContent, "field 'tvDraftNoCommentTipContent'");
    target.tvDraftNoCommentTipContent = finder.castView(view, R.id.tvDraftNoCommentTipContent, "field 'tvDraftNoCommentTipContent'");
    view = finder.findRequiredView(source, R.id.tvCommentTip, "field 'tvCommentTip'");
    target.tvCommentTip = finder.castView(view, R.id.tvCommentTip, "field 'tvCommentTip'");
  }

  /**
   * Nulls each field bound above, so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.llNoCommentContainer = null;
    target.llCommentTipContainer = null;
    target.viewCommentListBlock = null;
    target.tvNoComment = null;
    target.tvDraftNoCommentTipContent = null;
    target.tvCommentTip = null;
  }
}
