/*
 * Binds the views of one content row into a PackageItemDetailContentViewHolder and clears them
 * again. bind finds each view by resource id in the source, casts it to the field's type and
 * stores it on the target. Three of the views, the row container, the play button container and
 * the presentation link, also get a listener that forwards to the holder's single onClick, which
 * then switches on the view id. unbind nulls every field that bind set, so the fields are only
 * valid between the two calls.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class PackageItemDetailAdapter$PackageItemDetailContentViewHolder$$ViewBinder<T extends PackageItemDetailAdapter.PackageItemDetailContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so every id
    // looked up here must exist in the inflated row layout.
    view = finder.findRequiredView(source, R.id.ll_package_item_detail_content, "field 'llPackageItemDetailContent' and method 'onClick'");
    target.llPackageItemDetailContent = finder.castView(view, R.id.ll_package_item_detail_content, "field 'llPackageItemDetailContent'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivPackageItemDetailCover, "field 'ivPackageItemDetailCover'");
    target.ivPackageItemDetailCover = finder.castView(view, R.id.ivPackageItemDetailCover, "field 'ivPackageItemDetailCover'");
    view = finder.findRequiredView(source, R.id.tvPackageItemDetailName, "field 'tvPackageItemDetailName'");
    target.tvPackageItemDetailName = finder.castView(view, R.id.tvPackageItemDetailName, "field 'tvPackageItemDetailName'");
    view = finder.findRequiredView(source, R.id.tvPackageItemDetailDesc, "field 'tvPackageItemDetailDesc'");
    target.tvPackageItemDetailDesc = finder.castView(view, R.id.tvPackageItemDetailDesc, "field 'tvPackageItemDetailDesc'");
    view = finder.findRequiredView(source, R.id.tvPackageItemDetailDuration, "field 'tvPackageItemDetailDuration'");
    target.tvPackageItemDetailDuration = finder.castView(view, R.id.tvPackageItemDetailDuration, "field 'tvPackageItemDetailDuration'");
    view = finder.findRequiredView(source, R.id.ll_package_item_detail_play, "field 'llPackageItemDetailPlay' and method 'onClick'");
    target.llPackageItemDetailPlay = finder.castView(view, R.id.ll_package_item_detail_play, "field 'llPackageItemDetailPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvPackageItemDetailPlayPrice, "field 'tvPackageItemDetailPlayPrice'");
    target.tvPackageItemDetailPlayPrice = finder.castView(view, R.id.tvPackageItemDetailPlayPrice, "field 'tvPackageItemDetailPlayPrice'");
    // Despite the tv prefix on the id, the view is stored in the ImageView field
    // ivPackageItemDetailPlayIcon, so the layout must place an ImageView under this id or castView
    // fails.
    view = finder.findRequiredView(source, R.id.tvPackageItemDetailPlayIcon, "field 'ivPackageItemDetailPlayIcon'");
    target.ivPackageItemDetailPlayIcon = finder.castView(view, R.id.tvPackageItemDetailPlayIcon, "field 'ivPackageItemDetailPlayIcon'");
    view = finder.findRequiredView(source, R.id.tvPackageItemDetailPlay, "field 'tvPackageItemDetailPlay'");
    target.tvPackageItemDetailPlay = finder.castView(view, R.id.tvPackageItemDetailPlay, "field 'tvPackageItemDetailPlay'");
    view = finder.findRequiredView(source, R.id.tvPackageItemLookPresentation, "field 'tvPackageItemLookPresentation' and method 'onClick'");
    target.tvPackageItemLookPresentation = finder.castView(view, R.id.tvPackageItemLookPresentation, "field 'tvPackageItemLookPresentation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    // viewDivider is declared as a plain View, so it is stored without a cast.
    target.viewDivider = view;
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped; the click listeners set in bind stay on the views.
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
