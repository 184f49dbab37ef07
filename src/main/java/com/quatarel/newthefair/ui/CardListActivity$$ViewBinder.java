/*
 * Binds the single required rlLayout view of CardListActivity by id, failing through the finder if
 * it is absent or not a RelativeLayout; unbind clears that field.
 */
package com.quatarel.newthefair.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class CardListActivity$$ViewBinder<T extends CardListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlLayout, "field 'rlLayout'");
    target.rlLayout = finder.castView(view, R.id.rlLayout, "field 'rlLayout'");
  }

  @Override public void unbind(T target) {
    target.rlLayout = null;
  }
}
