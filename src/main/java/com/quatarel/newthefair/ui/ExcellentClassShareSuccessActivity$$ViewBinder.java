/*
 * Binds the single RecyclerView of ExcellentClassShareSuccessActivity's layout into its field
 * through ButterKnife, failing with the quoted description if the id is missing or the view has
 * another type, and nulls that field again in unbind.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class ExcellentClassShareSuccessActivity$$ViewBinder<T extends ExcellentClassShareSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerViewExcellentClassShareSuccess, "field 'recyclerViewExcellentClassShareSuccess'");
    target.recyclerViewExcellentClassShareSuccess = finder.castView(view, R.id.recyclerViewExcellentClassShareSuccess, "field 'recyclerViewExcellentClassShareSuccess'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerViewExcellentClassShareSuccess = null;
  }
}
