/*
 * Binds one play-list row's views to its holder by id: the row container, the name and duration
 * labels, the playing-state frame and its icon, and the bottom divider. Clicks on the container
 * pass through a debouncing listener to the holder's onItemClick. unbind sets every bound field
 * back to null so the holder no longer refers to the views.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class PlayListDialogAdapter$PlayListDialogItemViewHolder$$ViewBinder<T extends PlayListDialogAdapter.PlayListDialogItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The container is found once and used for both the field and the click listener, which is why
    // the description names both.
    view = finder.findRequiredView(source, R.id.llPlayListItemViewContainer, "field 'llPlayListItemViewContainer' and method 'onItemClick'");
    target.llPlayListItemViewContainer = finder.castView(view, R.id.llPlayListItemViewContainer, "field 'llPlayListItemViewContainer'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap reaches onItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvPlayListItemName, "field 'tvPlayListItemName'");
    target.tvPlayListItemName = finder.castView(view, R.id.tvPlayListItemName, "field 'tvPlayListItemName'");
    view = finder.findRequiredView(source, R.id.tvPlayListItemDuration, "field 'tvPlayListItemDuration'");
    target.tvPlayListItemDuration = finder.castView(view, R.id.tvPlayListItemDuration, "field 'tvPlayListItemDuration'");
    view = finder.findRequiredView(source, R.id.rlPlayListItemIsPlaying, "field 'rlPlayListItemIsPlaying'");
    target.rlPlayListItemIsPlaying = finder.castView(view, R.id.rlPlayListItemIsPlaying, "field 'rlPlayListItemIsPlaying'");
    view = finder.findRequiredView(source, R.id.ivPlayListItemIsPlaying, "field 'ivPlayListItemIsPlaying'");
    target.ivPlayListItemIsPlaying = finder.castView(view, R.id.ivPlayListItemIsPlaying, "field 'ivPlayListItemIsPlaying'");
    view = finder.findRequiredView(source, R.id.bottomLine, "field 'bottomLine'");
    // The divider is kept as a plain View, so it needs no cast.
    target.bottomLine = view;
  }

  @Override
  public void unbind(T target) {
    target.llPlayListItemViewContainer = null;
    target.tvPlayListItemName = null;
    target.tvPlayListItemDuration = null;
    target.rlPlayListItemIsPlaying = null;
    target.ivPlayListItemIsPlaying = null;
    target.bottomLine = null;
  }
}
