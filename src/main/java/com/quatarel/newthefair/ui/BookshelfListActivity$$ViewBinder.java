/*
 * Connects BookshelfListActivity's view fields to the views in its layout and later drops those
 * references, using ButterKnife's ViewBinder contract. bind finds each id with findRequiredView
 * and casts it to the field's type. It also gives the sort label and the back row click listeners
 * that call the activity's onClick. unbind clears the same fields, so the activity no longer holds
 * views once its layout is released.
 */
package com.quatarel.newthefair.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;

public class BookshelfListActivity$$ViewBinder<T extends BookshelfListActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup passes a text naming the field or method, used in the error raised when an id is
   * missing or its view has another type. Such an error stops binding at that point, so fields
   * bound after it stay unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.appTitle, "field 'appTitle'");
    target.appTitle = (TextView) finder.castView(view, R.id.appTitle, "field 'appTitle'");
    view = finder.findRequiredView(source, R.id.recyclerViewBookshelfList, "field 'recyclerViewBookshelfList'");
    target.recyclerViewBookshelfList = (RecyclerView) finder.castView(view, R.id.recyclerViewBookshelfList, "field 'recyclerViewBookshelfList'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = (MaterialRefreshLayout) finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.llGrayShadow, "field 'llGrayShadow'");
    target.llGrayShadow = (LinearLayout) finder.castView(view, R.id.llGrayShadow, "field 'llGrayShadow'");
    view = finder.findRequiredView(source, R.id.rlBookshelfHeader, "field 'rlBookshelfHeader'");
    target.rlBookshelfHeader = (RelativeLayout) finder.castView(view, R.id.rlBookshelfHeader, "field 'rlBookshelfHeader'");
    view = finder.findRequiredView(source, R.id.tvBookshelfListHeaderSortSelect, "field 'tvBookshelfListHeaderSortSelect' and method 'onClick'");
    target.tvBookshelfListHeaderSortSelect = (TextView) finder.castView(view, R.id.tvBookshelfListHeaderSortSelect, "field 'tvBookshelfListHeaderSortSelect'");
    // DebouncingOnClickListener ignores repeated clicks that come in quick succession, so a fast
    // double tap opens the sort menu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tgFilter, "field 'tgFilter'");
    target.tgFilter = (ToggleButton) finder.castView(view, R.id.tgFilter, "field 'tgFilter'");
    view = finder.findRequiredView(source, R.id.llNoMoreContentText, "field 'llNoMoreContentText'");
    target.llNoMoreContentText = (LinearLayout) finder.castView(view, R.id.llNoMoreContentText, "field 'llNoMoreContentText'");
    view = finder.findRequiredView(source, R.id.bookshelf_list_empty_iv, "field 'emptyIv'");
    target.emptyIv = (ImageView) finder.castView(view, R.id.bookshelf_list_empty_iv, "field 'emptyIv'");
    // rlBack has no field; it is looked up only to attach its click listener, so unbind has
    // nothing to clear for it.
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
   * Clears exactly the nine fields that bind assigned; the click listeners stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.appTitle = null;
    target.recyclerViewBookshelfList = null;
    target.refresh = null;
    target.llGrayShadow = null;
    target.rlBookshelfHeader = null;
    target.tvBookshelfListHeaderSortSelect = null;
    target.tgFilter = null;
    target.llNoMoreContentText = null;
    target.emptyIv = null;
  }
}
