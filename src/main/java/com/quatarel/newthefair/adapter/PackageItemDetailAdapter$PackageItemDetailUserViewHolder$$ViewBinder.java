/*
 * Fills the five views of the title and intro row of PackageItemDetailUserViewHolder from the
 * inflated layout and clears them in unbind. Unlike the content row, no listener is attached here.
 * The adapter's onBindViewHolder sets the click listener on llPackageItemDetailMore itself and
 * guards it with hasOnClickListeners.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class PackageItemDetailAdapter$PackageItemDetailUserViewHolder$$ViewBinder<T extends PackageItemDetailAdapter.PackageItemDetailUserViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvPackageItemDetailUser, "field 'tvPackageItemDetailUser'");
    target.tvPackageItemDetailUser = finder.castView(view, R.id.tvPackageItemDetailUser, "field 'tvPackageItemDetailUser'");
    // llPackageItemDetailMore is the expand and collapse toggle whose Boolean tag the adapter
    // flips on each tap.
    view = finder.findRequiredView(source, R.id.llPackageItemDetailMore, "field 'llPackageItemDetailMore'");
    target.llPackageItemDetailMore = finder.castView(view, R.id.llPackageItemDetailMore, "field 'llPackageItemDetailMore'");
    view = finder.findRequiredView(source, R.id.ivPackageItemDetailMore, "field 'ivPackageItemDetailMore'");
    target.ivPackageItemDetailMore = finder.castView(view, R.id.ivPackageItemDetailMore, "field 'ivPackageItemDetailMore'");
    view = finder.findRequiredView(source, R.id.tvPackageItemDetailMore, "field 'tvPackageItemDetailMore'");
    target.tvPackageItemDetailMore = finder.castView(view, R.id.tvPackageItemDetailMore, "field 'tvPackageItemDetailMore'");
    view = finder.findRequiredView(source, R.id.tvPackageItemDetailTitle, "field 'tvPackageItemDetailTitle'");
    target.tvPackageItemDetailTitle = finder.castView(view, R.id.tvPackageItemDetailTitle, "field 'tvPackageItemDetailTitle'");
  }

  /**
   * Nulls the same five fields bind assigned; the view objects themselves are left untouched.
   */
  @Override
  public void unbind(T target) {
    target.tvPackageItemDetailUser = null;
    target.llPackageItemDetailMore = null;
    target.ivPackageItemDetailMore = null;
    target.tvPackageItemDetailMore = null;
    target.tvPackageItemDetailTitle = null;
  }
}
