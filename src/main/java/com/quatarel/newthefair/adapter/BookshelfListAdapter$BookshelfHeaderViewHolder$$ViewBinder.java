/*
 * Connects the bookshelf tab header's holder to its layout. bind looks up each tab's title text
 * and underline view by resource id and stores them in the holder's fields. It also hooks all
 * three tab containers to the holder's single OnClick method. unbind later clears the stored
 * views. The holder's constructor calls ButterKnife.bind, which reaches this class, so bind runs
 * once per holder before any data is drawn.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class BookshelfListAdapter$BookshelfHeaderViewHolder$$ViewBinder<T extends BookshelfListAdapter.BookshelfHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the
    // inflated layout, so every id listed here must exist in the header layout.
    view = finder.findRequiredView(source, R.id.tvLeftTabTitle, "field 'tvLeftTabTitle'");
    target.tvLeftTabTitle = finder.castView(view, R.id.tvLeftTabTitle, "field 'tvLeftTabTitle'");
    view = finder.findRequiredView(source, R.id.vLeftTabLine, "field 'vLeftTabLine'");
    target.vLeftTabLine = view;
    view = finder.findRequiredView(source, R.id.tvMiddleTabTitle, "field 'tvMiddleTabTitle'");
    target.tvMiddleTabTitle = finder.castView(view, R.id.tvMiddleTabTitle, "field 'tvMiddleTabTitle'");
    view = finder.findRequiredView(source, R.id.vMiddleTabLine, "field 'vMiddleTabLine'");
    target.vMiddleTabLine = view;
    view = finder.findRequiredView(source, R.id.tvRightTabTitle, "field 'tvRightTabTitle'");
    target.tvRightTabTitle = finder.castView(view, R.id.tvRightTabTitle, "field 'tvRightTabTitle'");
    view = finder.findRequiredView(source, R.id.vRightTabLine, "field 'vRightTabLine'");
    target.vRightTabLine = view;
    // All three tab containers share one target method, and OnClick tells them apart by view id.
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the one
    // just delivered.
    view = finder.findRequiredView(source, R.id.llLeftTab, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llMiddleTab, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llRightTab, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the stored view fields are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.tvLeftTabTitle = null;
    target.vLeftTabLine = null;
    target.tvMiddleTabTitle = null;
    target.vMiddleTabLine = null;
    target.tvRightTabTitle = null;
    target.vRightTabLine = null;
  }
}
