/*
 * Connects the recommendation item holder to its layout. bind finds the content area, cover, name,
 * description, duration, play area, price, play icon, play text, presentation link and divider by
 * id and stores them in the holder. The content area, the play area and the presentation link each
 * get a debounced listener that calls the holder's single onClick with the tapped view, and
 * onClick then picks the listener callback by id. unbind clears all eleven fields.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class BookItemDetailAdapter$BookItemDetailVIPRecommendItemViewHolder$$ViewBinder<T extends BookItemDetailAdapter.BookItemDetailVIPRecommendItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Taps on the content area become onBookItemDetailItemClick with the recommendation index.
    view = finder.findRequiredView(source, R.id.ll_package_item_detail_content, "field 'llPackageItemDetailContent' and method 'onClick'");
    target.llPackageItemDetailContent = finder.castView(view, R.id.ll_package_item_detail_content, "field 'llPackageItemDetailContent'");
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
    // The play area is the button that the adapter tints as active or disabled; its taps become
    // onBookItemDetailBtnClick.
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
    // The play icon field is an ImageView bound through the id named tvPackageItemDetailPlayIcon;
    // the cast only needs the view at that id to be an ImageView.
    view = finder.findRequiredView(source, R.id.tvPackageItemDetailPlayIcon, "field 'ivPackageItemDetailPlayIcon'");
    target.ivPackageItemDetailPlayIcon = finder.castView(view, R.id.tvPackageItemDetailPlayIcon, "field 'ivPackageItemDetailPlayIcon'");
    view = finder.findRequiredView(source, R.id.tvPackageItemDetailPlay, "field 'tvPackageItemDetailPlay'");
    target.tvPackageItemDetailPlay = finder.castView(view, R.id.tvPackageItemDetailPlay, "field 'tvPackageItemDetailPlay'");
    // The presentation link starts hidden on each bind and is shown only for items with an
    // analyser content URL, so this listener can only be reached while it is visible.
    view = finder.findRequiredView(source, R.id.tvPackageItemLookPresentation, "field 'tvPackageItemLookPresentation' and method 'onClick'");
    target.tvPackageItemLookPresentation = finder.castView(view, R.id.tvPackageItemLookPresentation, "field 'tvPackageItemLookPresentation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The divider is a plain View, so it is assigned without a cast.
    target.viewDivider = finder.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
  }

  @Override
  public void unbind(T target) {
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
