/*
 * Finds the header's single image view by id and stores it on PackageItemDetailHeaderViewHolder,
 * failing when the layout lacks that id; unbind sets the field back to null.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class PackageItemDetailAdapter$PackageItemDetailHeaderViewHolder$$ViewBinder<T extends PackageItemDetailAdapter.PackageItemDetailHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivPackageItemDetailHeader, "field 'ivPackageItemDetailHeader'");
    target.ivPackageItemDetailHeader = finder.castView(view, R.id.ivPackageItemDetailHeader, "field 'ivPackageItemDetailHeader'");
  }

  @Override
  public void unbind(T target) {
    target.ivPackageItemDetailHeader = null;
  }
}
