/*
 * Connects EpubDetailActivity to its layout. bind looks up six views by resource id, casts each
 * one to its field's type and stores it on the target. It also attaches click handlers to the
 * bottom bar, share and back views, and all three forward to the target's onClick. unbind later
 * nulls those same six fields. bind must run after the activity's content view is set, because
 * every lookup is a required one.
 */
package com.quatarel.newthefair.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class EpubDetailActivity$$ViewBinder<T extends com.quatarel.newthefair.ui.EpubDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // or method in that error.
    view = finder.findRequiredView(source, R.id.rv_epub_detail, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_epub_detail, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.llBottomBar, "field 'llBottomBar' and method 'onClick'");
    target.llBottomBar = finder.castView(view, R.id.llBottomBar, "field 'llBottomBar'");
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a fast
    // double tap on the buy bar reaches onClick only once.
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
    view = finder.findRequiredView(source, R.id.appTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.appTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rlShare, "field 'rlShare' and method 'onClick'");
    target.rlShare = finder.castView(view, R.id.rlShare, "field 'rlShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view gets only a click handler and no field holds it, so unbind has nothing to
    // clear for it.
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
    // Clears only the fields that bind assigned; the click listeners set on the views are left in
    // place.
    target.recyclerView = null;
    target.llBottomBar = null;
    target.tvBottomBarTextView = null;
    target.tvBottomBarOriginalTextView = null;
    target.tvTitle = null;
    target.rlShare = null;
  }
}
