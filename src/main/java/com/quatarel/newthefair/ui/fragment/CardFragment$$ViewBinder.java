/*
 * Finds each view a CardFragment needs, using ButterKnife's Finder on the given source. It casts
 * each view and stores it in the matching fragment field. Five of those views also get a
 * debouncing click listener that forwards to the fragment's onItemClick. bind must run before the
 * fragment reads any of these fields, and unbind clears the same fields afterwards. Every lookup
 * is a required one, so a layout missing any of these ids makes bind throw rather than leave a
 * field null. The quoted description strings only label which field or method a failed lookup
 * concerns.
 */
package com.quatarel.newthefair.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class CardFragment$$ViewBinder<T extends com.quatarel.newthefair.ui.fragment.CardFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for every lookup. Each clickable view gets its listener
   * right after its cast, before the variable is reassigned to the next id. If a listener block
   * were moved below the next lookup, it would attach to the wrong view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Field names need not match ids: the error_layout view goes into mEmptyView and topAreaLayout
    // goes into topBar. The quoted text names the field, so a failed lookup or cast reports which
    // one it was.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerViewForCard, "field 'recyclerViewForCard'");
    target.recyclerViewForCard = finder.castView(view, R.id.recyclerViewForCard, "field 'recyclerViewForCard'");
    view = finder.findRequiredView(source, R.id.topAreaLayout, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topAreaLayout, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.navigationBarTitleTextView, "field 'navigationBarTitleTextView'");
    target.navigationBarTitleTextView = finder.castView(view, R.id.navigationBarTitleTextView, "field 'navigationBarTitleTextView'");
    // The description names both the field and onItemClick because this one view serves both.
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onItemClick'");
    target.rlBack = finder.castView(view, R.id.rlBack, "field 'rlBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // Each debouncing listener ignores a click that comes too soon after another. All five
        // listeners pass the clicked view to the same onItemClick, so the fragment can only tell
        // them apart by that view.
        @Override
        public void doClick(
          View p0
        ) {
          target.onItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bgImageCardTopNotice, "field 'bgImageCardTopNotice'");
    target.bgImageCardTopNotice = finder.castView(view, R.id.bgImageCardTopNotice, "field 'bgImageCardTopNotice'");
    view = finder.findRequiredView(source, R.id.headImageCardTopNotice, "field 'headImageCardTopNotice'");
    target.headImageCardTopNotice = finder.castView(view, R.id.headImageCardTopNotice, "field 'headImageCardTopNotice'");
    view = finder.findRequiredView(source, R.id.tvTitleCardTopNotice, "field 'tvTitleCardTopNotice'");
    target.tvTitleCardTopNotice = finder.castView(view, R.id.tvTitleCardTopNotice, "field 'tvTitleCardTopNotice'");
    view = finder.findRequiredView(source, R.id.llMoreCardTopNotice, "field 'llMoreCardTopNotice'");
    target.llMoreCardTopNotice = finder.castView(view, R.id.llMoreCardTopNotice, "field 'llMoreCardTopNotice'");
    view = finder.findRequiredView(source, R.id.tvMoreCardTopNotice, "field 'tvMoreCardTopNotice'");
    target.tvMoreCardTopNotice = finder.castView(view, R.id.tvMoreCardTopNotice, "field 'tvMoreCardTopNotice'");
    view = finder.findRequiredView(source, R.id.rlCardTopNotice, "field 'rlCardTopNotice' and method 'onItemClick'");
    target.rlCardTopNotice = finder.castView(view, R.id.rlCardTopNotice, "field 'rlCardTopNotice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llMainNoticeContainer, "field 'llMainNoticeContainer' and method 'onItemClick'");
    target.llMainNoticeContainer = finder.castView(view, R.id.llMainNoticeContainer, "field 'llMainNoticeContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_notice_text, "field 'tv_notice_text'");
    target.tv_notice_text = finder.castView(view, R.id.tv_notice_text, "field 'tv_notice_text'");
    view = finder.findRequiredView(source, R.id.ll_close, "field 'll_close' and method 'onItemClick'");
    target.ll_close = finder.castView(view, R.id.ll_close, "field 'll_close'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlSearch, "field 'rlSearch' and method 'onItemClick'");
    target.rlSearch = finder.castView(view, R.id.rlSearch, "field 'rlSearch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onItemClick(p0);
        }
      });
  }

  /**
   * Clears the same sixteen fields that bind set; the click listeners stay attached to their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.mEmptyView = null;
    target.swipeRefreshLayout = null;
    target.recyclerViewForCard = null;
    target.topBar = null;
    target.navigationBarTitleTextView = null;
    target.rlBack = null;
    target.bgImageCardTopNotice = null;
    target.headImageCardTopNotice = null;
    target.tvTitleCardTopNotice = null;
    target.llMoreCardTopNotice = null;
    target.tvMoreCardTopNotice = null;
    target.rlCardTopNotice = null;
    target.llMainNoticeContainer = null;
    target.tv_notice_text = null;
    target.ll_close = null;
    target.rlSearch = null;
  }
}
