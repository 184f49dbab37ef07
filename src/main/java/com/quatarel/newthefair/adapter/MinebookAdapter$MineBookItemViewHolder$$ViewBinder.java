/*
 * Connects the views of one book row to the fields of MinebookAdapter.MineBookItemViewHolder. bind
 * looks up each view by resource id under the given source and casts it to the field's type; the
 * Finder raises an error if a required view is missing or has the wrong type. It also routes
 * clicks on the play icon and the row container to the holder's onItemClick. unbind clears every
 * field that bind set.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;

public class MinebookAdapter$MineBookItemViewHolder$$ViewBinder<T extends MinebookAdapter.MineBookItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field mTextView receives the cover FrameLayout, not a TextView. The quoted description
    // is only used in the Finder's error message.
    view = finder.findRequiredView(source, R.id.flBookCover, "field 'mTextView'");
    target.mTextView = finder.<FrameLayout>castView(view, R.id.flBookCover, "field 'mTextView'");
    view = finder.findRequiredView(source, R.id.ivBookCover, "field 'ivBookCover'");
    target.ivBookCover = finder.<SimpleDraweeView>castView(view, R.id.ivBookCover, "field 'ivBookCover'");
    // The description names both the field and the method because this view gets a field and a
    // click listener.
    view = finder.findRequiredView(source, R.id.rlPlayIcon, "field 'rlPlayIcon' and method 'onItemClick'");
    target.rlPlayIcon = finder.<RelativeLayout>castView(view, R.id.rlPlayIcon, "field 'rlPlayIcon'");
    // The debouncing listener filters out rapid repeat taps before they reach onItemClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvBookName, "field 'tvBookName'");
    target.tvBookName = finder.<TextView>castView(view, R.id.tvBookName, "field 'tvBookName'");
    view = finder.findRequiredView(source, R.id.tvBookProgress, "field 'tvBookProgress'");
    target.tvBookProgress = finder.<TextView>castView(view, R.id.tvBookProgress, "field 'tvBookProgress'");
    view = finder.findRequiredView(source, R.id.flMineBookItemContainer, "field 'flMineBookItemContainer' and method 'onItemClick'");
    target.flMineBookItemContainer = finder.<FrameLayout>castView(view, R.id.flMineBookItemContainer, "field 'flMineBookItemContainer'");
    // The container and the play icon share one handler, which branches on view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivBookItemPassTag, "field 'ivBookItemPassTag'");
    target.ivBookItemPassTag = finder.<ImageView>castView(view, R.id.ivBookItemPassTag, "field 'ivBookItemPassTag'");
    view = finder.findRequiredView(source, R.id.flFloat, "field 'flFloat'");
    target.flFloat = finder.<FrameLayout>castView(view, R.id.flFloat, "field 'flFloat'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same eight fields that bind assigned. The click listeners stay attached to the
    // views themselves.
    target.mTextView = null;
    target.ivBookCover = null;
    target.rlPlayIcon = null;
    target.tvBookName = null;
    target.tvBookProgress = null;
    target.flMineBookItemContainer = null;
    target.ivBookItemPassTag = null;
    target.flFloat = null;
  }
}
