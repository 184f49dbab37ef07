/*
 * Wires an AudioBookDetailActivity's views into its fields and routes clicks to its onClick
 * method. bind finds each required view by resource id in the source, casts it into the matching
 * field, and attaches debounced click listeners to the bottom bar and the back area. unbind then
 * nulls the five fields so the activity stops referencing those views.
 */
package com.quatarel.newthefair.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class AudioBookDetailActivity$$ViewBinder<T extends AudioBookDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.rl_audio_book_detail, "field 'rl_audio_book_detail'");
    target.rl_audio_book_detail = finder.castView(view, R.id.rl_audio_book_detail, "field 'rl_audio_book_detail'");
    // The bottom bar both fills a field and gets a click listener, so its lookup description names
    // both.
    view = finder.findRequiredView(source, R.id.llBottomBar, "field 'llBottomBar' and method 'onClick'");
    target.llBottomBar = finder.castView(view, R.id.llBottomBar, "field 'llBottomBar'");
    // The debouncing listener drops rapid repeat clicks, then passes the clicked view to
    // target.onClick, which gets either llBottomBar or rlBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvBottomBarTextView, "field 'tvBottomBarTextView'");
    target.tvBottomBarTextView = finder.castView(view, R.id.tvBottomBarTextView, "field 'tvBottomBarTextView'");
    view = finder.findRequiredView(source, R.id.tvBottomBarOriginalTextView, "field 'tvBottomBarOriginalTextView'");
    target.tvBottomBarOriginalTextView = finder.castView(view, R.id.tvBottomBarOriginalTextView, "field 'tvBottomBarOriginalTextView'");
    // rlBack only gets a listener and is never stored in a field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.rlBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled here; the listeners set in bind stay attached to the views.
    target.tv_title = null;
    target.rl_audio_book_detail = null;
    target.llBottomBar = null;
    target.tvBottomBarTextView = null;
    target.tvBottomBarOriginalTextView = null;
  }
}
