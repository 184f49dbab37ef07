/*
 * Binds the views of one recommended-tag row to the fields of a RecommandTagItemViewHolder, and
 * later clears them. bind finds each view by resource id in source through the ButterKnife Finder,
 * casts it to the field's type and stores it on target. The content area, the play area and the
 * presentation text also get a debouncing click listener that forwards to target.onClick, where
 * the view id picks the callback. unbind nulls the same eleven fields so the holder drops its view
 * references. It leaves the listeners set on the views.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;

public class RecommandTagListAdapter$RecommandTagItemViewHolder$$ViewBinder<T extends RecommandTagListAdapter.RecommandTagItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout. The description
    // string names the field and method for that error, so a renamed layout id shows up as soon as
    // the row is bound.
    view = finder.findRequiredView(source, R.id.ll_package_item_detail_content, "field 'llPackageItemDetailContent' and method 'onClick'");
    target.llPackageItemDetailContent = finder.<LinearLayout>castView(view, R.id.ll_package_item_detail_content, "field 'llPackageItemDetailContent'");
    // The debouncing listener filters rapid repeat clicks before doClick runs, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the anonymous listener can capture it. The listener keeps the holder
        // reachable for as long as the view keeps the listener.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivPackageItemDetailCover, "field 'ivPackageItemDetailCover'");
    target.ivPackageItemDetailCover = finder.<SimpleDraweeView>castView(view, R.id.ivPackageItemDetailCover, "field 'ivPackageItemDetailCover'");
    view = finder.findRequiredView(source, R.id.tvPackageItemDetailName, "field 'tvPackageItemDetailName'");
    target.tvPackageItemDetailName = finder.<TextView>castView(view, R.id.tvPackageItemDetailName, "field 'tvPackageItemDetailName'");
    view = finder.findRequiredView(source, R.id.tvPackageItemDetailDesc, "field 'tvPackageItemDetailDesc'");
    target.tvPackageItemDetailDesc = finder.<TextView>castView(view, R.id.tvPackageItemDetailDesc, "field 'tvPackageItemDetailDesc'");
    view = finder.findRequiredView(source, R.id.tvPackageItemDetailDuration, "field 'tvPackageItemDetailDuration'");
    target.tvPackageItemDetailDuration = finder.<TextView>castView(view, R.id.tvPackageItemDetailDuration, "field 'tvPackageItemDetailDuration'");
    view = finder.findRequiredView(source, R.id.ll_package_item_detail_play, "field 'llPackageItemDetailPlay' and method 'onClick'");
    target.llPackageItemDetailPlay = finder.<LinearLayout>castView(view, R.id.ll_package_item_detail_play, "field 'llPackageItemDetailPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvPackageItemDetailPlayPrice, "field 'tvPackageItemDetailPlayPrice'");
    target.tvPackageItemDetailPlayPrice = finder.<TextView>castView(view, R.id.tvPackageItemDetailPlayPrice, "field 'tvPackageItemDetailPlayPrice'");
    // This id is cast to ImageView, so the layout must declare an ImageView under it, or castView
    // fails here.
    view = finder.findRequiredView(source, R.id.tvPackageItemDetailPlayIcon, "field 'ivPackageItemDetailPlayIcon'");
    target.ivPackageItemDetailPlayIcon = finder.<ImageView>castView(view, R.id.tvPackageItemDetailPlayIcon, "field 'ivPackageItemDetailPlayIcon'");
    view = finder.findRequiredView(source, R.id.tvPackageItemDetailPlay, "field 'tvPackageItemDetailPlay'");
    target.tvPackageItemDetailPlay = finder.<TextView>castView(view, R.id.tvPackageItemDetailPlay, "field 'tvPackageItemDetailPlay'");
    view = finder.findRequiredView(source, R.id.tvPackageItemLookPresentation, "field 'tvPackageItemLookPresentation' and method 'onClick'");
    target.tvPackageItemLookPresentation = finder.<TextView>castView(view, R.id.tvPackageItemLookPresentation, "field 'tvPackageItemLookPresentation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // viewDivider is stored as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.viewDivider = view;
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared. Click listeners set in bind stay attached to the
    // views themselves.
    target.llPackageItemDetailContent = null;
    target.ivPackageItemDetailCover = null;
    target.tvPackageItemDetailName = null;
    target.tvPackageItemDetailDesc = null;
    target.tvPackageItemDetailDuration = null;
    target.llPackageItemDetailPlay = null;
    target.tvPackageItemDetailPlayPrice = null;
    target.ivPackageItemDetailPlayIcon = null;
    target.tvPackageItemDetailPlay = null;
    target.tvPackageItemLookPresentation = null;
    target.viewDivider = null;
  }
}
