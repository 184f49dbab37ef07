/*
 * Binds seven views of the banner holder, and sends clicks on llExcellentClassBannerShare to the
 * holder's onItemClick with the tapped view, through a DebouncingOnClickListener. Three fields are
 * named differently from their ids: tvTitle, tvSubTitle and tvBuyCount take the banner title,
 * subtitle and buy-count ids. Searching for the field name alone will therefore not find the id.
 * unbind nulls all seven fields.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class ExcellentClassItemDetailAdapter$ExcellentClassItemDetailHeaderViewHolder$$ViewBinder<T extends com.quatarel.newthefair.adapter.ExcellentClassItemDetailAdapter.ExcellentClassItemDetailHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivExcellentClassBannerImageView, "field 'ivExcellentClassBannerImageView'");
    target.ivExcellentClassBannerImageView = finder.castView(view, R.id.ivExcellentClassBannerImageView, "field 'ivExcellentClassBannerImageView'");
    view = finder.findRequiredView(source, R.id.tvExcellentClassBannerTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvExcellentClassBannerTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvExcellentClassBannerSubTitle, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tvExcellentClassBannerSubTitle, "field 'tvSubTitle'");
    view = finder.findRequiredView(source, R.id.tvExcellentClassBannerBuyCount, "field 'tvBuyCount'");
    target.tvBuyCount = finder.castView(view, R.id.tvExcellentClassBannerBuyCount, "field 'tvBuyCount'");
    // This is the only view here with a listener; the rest are plain field bindings.
    view = finder.findRequiredView(source, R.id.llExcellentClassBannerShare, "field 'llExcellentClassBannerShare' and method 'onItemClick'");
    target.llExcellentClassBannerShare = finder.castView(view, R.id.llExcellentClassBannerShare, "field 'llExcellentClassBannerShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls onItemClick with the view that was tapped, as the distribution tip binder does.
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvExcellentClassBannerShareText, "field 'tvExcellentClassBannerShareText'");
    target.tvExcellentClassBannerShareText = finder.castView(view, R.id.tvExcellentClassBannerShareText, "field 'tvExcellentClassBannerShareText'");
    view = finder.findRequiredView(source, R.id.llExcellentClassBannerImageView, "field 'llExcellentClassBannerImageView'");
    target.llExcellentClassBannerImageView = finder.castView(view, R.id.llExcellentClassBannerImageView, "field 'llExcellentClassBannerImageView'");
  }

  @Override
  public void unbind(T target) {
    // The share row's listener is not removed and stays set on that view.
    target.ivExcellentClassBannerImageView = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvBuyCount = null;
    target.llExcellentClassBannerShare = null;
    target.tvExcellentClassBannerShareText = null;
    target.llExcellentClassBannerImageView = null;
  }
}
