/*
 * Binds the share image holder's single image view by id from source and clears it on unbind; the
 * lookup is required, so the layout must contain that id or bind fails and names the field.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class ExcellentClassShareAdapter$ExcellentClassShareImageViewHolder$$ViewBinder<T extends ExcellentClassShareAdapter.ExcellentClassShareImageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivExcellentClassShareImageView, "field 'ivExcellentClassShareImageView'");
    target.ivExcellentClassShareImageView = finder.castView(view, R.id.ivExcellentClassShareImageView, "field 'ivExcellentClassShareImageView'");
  }

  @Override public void unbind(T target) {
    target.ivExcellentClassShareImageView = null;
  }
}
