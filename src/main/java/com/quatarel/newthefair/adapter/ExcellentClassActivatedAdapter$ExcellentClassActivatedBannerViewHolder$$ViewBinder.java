/*
 * Fills ExcellentClassActivatedBannerViewHolder's three view fields from the banner row layout and
 * hooks the sign-in tip image to the holder's onClick(View). bind must have run before the adapter
 * touches these fields in onBindViewHolder, and unbind nulls them so the holder stops referencing
 * the views.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class ExcellentClassActivatedAdapter$ExcellentClassActivatedBannerViewHolder$$ViewBinder<T extends com.quatarel.newthefair.adapter.ExcellentClassActivatedAdapter.ExcellentClassActivatedBannerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivExcellentClassBannerImageView, "field 'ivExcellentClassBannerImageView'");
    target.ivExcellentClassBannerImageView = finder.castView(view, R.id.ivExcellentClassBannerImageView, "field 'ivExcellentClassBannerImageView'");
    // The sign-in tip is both a field and a click source, so the same found view gets the
    // listener; the clicked view is passed on so the holder's onClick can switch on its id.
    view = finder.findRequiredView(source, R.id.sdvSignInTip, "field 'sdvSignInTip' and method 'onClick'");
    target.sdvSignInTip = finder.castView(view, R.id.sdvSignInTip, "field 'sdvSignInTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvExcellentClassActivatedBannerTitle, "field 'tvExcellentClassActivatedBannerTitle'");
    target.tvExcellentClassActivatedBannerTitle = finder.castView(view, R.id.tvExcellentClassActivatedBannerTitle, "field 'tvExcellentClassActivatedBannerTitle'");
  }

  @Override
  public void unbind(T target) {
    target.ivExcellentClassBannerImageView = null;
    target.sdvSignInTip = null;
    target.tvExcellentClassActivatedBannerTitle = null;
  }
}
