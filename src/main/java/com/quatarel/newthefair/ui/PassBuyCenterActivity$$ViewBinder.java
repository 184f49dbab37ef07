/*
 * Binds the activity's views and click handlers. bind looks up each view by resource id in the
 * given source, casts it into the matching field of target, and attaches debounced click listeners
 * to the confirm area, the share area and the back view; each listener forwards to
 * target.onItemClick, which tells them apart by view id. unbind nulls the fields that bind filled.
 * bind must therefore run before any of those fields are read.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

/**
 * The type bound T is the activity or a subclass of it, so the field assignments and onItemClick
 * calls below reach members declared on PassBuyCenterActivity.
 */
public class PassBuyCenterActivity$$ViewBinder<T extends PassBuyCenterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is missing from source, so every
   * id listed here must exist in the inflated layout. The description strings only label that
   * error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerViewPassBuyCenter, "field 'recyclerViewPassBuyCenter'");
    target.recyclerViewPassBuyCenter = finder.castView(view, R.id.recyclerViewPassBuyCenter, "field 'recyclerViewPassBuyCenter'");
    view = finder.findRequiredView(source, R.id.llBottomBar, "field 'llBottomBar'");
    target.llBottomBar = finder.castView(view, R.id.llBottomBar, "field 'llBottomBar'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.tvBottomBarBuyPriceTitle, "field 'tvBottomBarBuyPriceTitle'");
    target.tvBottomBarBuyPriceTitle = finder.castView(view, R.id.tvBottomBarBuyPriceTitle, "field 'tvBottomBarBuyPriceTitle'");
    view = finder.findRequiredView(source, R.id.tvBottomBarBuyNowPrice, "field 'tvBottomBarBuyNowPrice'");
    target.tvBottomBarBuyNowPrice = finder.castView(view, R.id.tvBottomBarBuyNowPrice, "field 'tvBottomBarBuyNowPrice'");
    view = finder.findRequiredView(source, R.id.tvBottomBarBuyOriginalPrice, "field 'tvBottomBarBuyOriginalPrice'");
    target.tvBottomBarBuyOriginalPrice = finder.castView(view, R.id.tvBottomBarBuyOriginalPrice, "field 'tvBottomBarBuyOriginalPrice'");
    view = finder.findRequiredView(source, R.id.tvBottomBarAdsText, "field 'tvBottomBarAdsText'");
    target.tvBottomBarAdsText = finder.castView(view, R.id.tvBottomBarAdsText, "field 'tvBottomBarAdsText'");
    view = finder.findRequiredView(source, R.id.llBottomBarAdsTextArea, "field 'llBottomBarAdsTextArea'");
    target.llBottomBarAdsTextArea = finder.castView(view, R.id.llBottomBarAdsTextArea, "field 'llBottomBarAdsTextArea'");
    // This view gets both a field and a listener, and the listener is attached to the found view
    // before the local variable is reused for the next lookup.
    view = finder.findRequiredView(source, R.id.llBottomBarBuyConfirm, "field 'llBottomBarBuyConfirm' and method 'onItemClick'");
    target.llBottomBarBuyConfirm = finder.castView(view, R.id.llBottomBarBuyConfirm, "field 'llBottomBarBuyConfirm'");
    // DebouncingOnClickListener collapses clicks that arrive in quick succession, so a fast double
    // tap on the buy area starts one purchase rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvBottomBarBuyTitle, "field 'tvBottomBarBuyTitle'");
    target.tvBottomBarBuyTitle = finder.castView(view, R.id.tvBottomBarBuyTitle, "field 'tvBottomBarBuyTitle'");
    view = finder.findRequiredView(source, R.id.rlShare, "field 'rlShare' and method 'onItemClick'");
    target.rlShare = finder.castView(view, R.id.rlShare, "field 'rlShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.loadingAnimator, "field 'loadingAnimator'");
    target.loadingAnimator = finder.castView(view, R.id.loadingAnimator, "field 'loadingAnimator'");
    view = finder.findRequiredView(source, R.id.appTitle, "field 'appTitle'");
    target.appTitle = finder.castView(view, R.id.appTitle, "field 'appTitle'");
    // The back view has no field in the activity, so only a listener is set here and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rlBack, "method 'onItemClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onItemClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the listeners attached in bind stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.recyclerViewPassBuyCenter = null;
    target.llBottomBar = null;
    target.mEmptyView = null;
    target.tvBottomBarBuyPriceTitle = null;
    target.tvBottomBarBuyNowPrice = null;
    target.tvBottomBarBuyOriginalPrice = null;
    target.tvBottomBarAdsText = null;
    target.llBottomBarAdsTextArea = null;
    target.llBottomBarBuyConfirm = null;
    target.tvBottomBarBuyTitle = null;
    target.rlShare = null;
    target.loadingAnimator = null;
    target.appTitle = null;
  }
}
