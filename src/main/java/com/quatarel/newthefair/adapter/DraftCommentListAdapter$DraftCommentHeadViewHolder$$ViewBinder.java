/*
 * Fills the header holder's title text view and its blank spacer view from the inflated header
 * row, and nulls both on unbind. Both ids are required, so bind fails if either is absent from the
 * layout.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class DraftCommentListAdapter$DraftCommentHeadViewHolder$$ViewBinder<T extends DraftCommentListAdapter.DraftCommentHeadViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The spacer is a plain View despite its field name, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.viewCommentListHeadTitleblank, "field 'tvCommentTitleBlank'");
    target.tvCommentTitleBlank = view;
    view = finder.findRequiredView(source, R.id.tvDraftCommentTitle, "field 'tvDraftCommentTitle'");
    target.tvDraftCommentTitle = finder.castView(view, R.id.tvDraftCommentTitle, "field 'tvDraftCommentTitle'");
  }

  @Override public void unbind(T target) {
    target.tvCommentTitleBlank = null;
    target.tvDraftCommentTitle = null;
  }
}
