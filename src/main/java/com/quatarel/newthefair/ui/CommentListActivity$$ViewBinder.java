/*
 * Wires a CommentListActivity's views and clicks to its layout. bind looks up each required view
 * by id in the given source, stores it in the matching activity field, and attaches listeners that
 * forward clicks to the activity's onClick. unbind clears those fields again. bind must run before
 * the activity touches any of these fields.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class CommentListActivity$$ViewBinder<T extends CommentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.appTitle, "field 'appTitle'");
    target.appTitle = finder.castView(view, R.id.appTitle, "field 'appTitle'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.rvLeavingMessageList, "field 'rvLeavingMessageList'");
    target.rvLeavingMessageList = finder.castView(view, R.id.rvLeavingMessageList, "field 'rvLeavingMessageList'");
    view = finder.findRequiredView(source, R.id.tvCommentInput, "field 'tvCommentInput'");
    target.tvCommentInput = finder.castView(view, R.id.tvCommentInput, "field 'tvCommentInput'");
    // The comment container is both stored as a field and made clickable, so the same looked-up
    // view also gets the listener below.
    view = finder.findRequiredView(source, R.id.llCommentContainer, "field 'llCommentContainer' and method 'onClick'");
    target.llCommentContainer = finder.castView(view, R.id.llCommentContainer, "field 'llCommentContainer'");
    // The debouncing listener drops a click that arrives while a previous one is still being
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The back button is not kept in a field; only its click is wired.
    view = finder.findRequiredView(source, R.id.rlBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * rlBack is not cleared here because bind never stored it.
   */
  @Override public void unbind(T target) {
    target.appTitle = null;
    target.refresh = null;
    target.rvLeavingMessageList = null;
    target.tvCommentInput = null;
    target.llCommentContainer = null;
  }
}
