/*
 * Attaches the single blank-bar LinearLayout to an ItemFloatBarBlankViewHolder when ButterKnife
 * binds it, and clears it on unbind.
 */
package com.quatarel.newthefair.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class ItemFloatBarBlankViewHolder$$ViewBinder<T extends ItemFloatBarBlankViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A row without llFloatBarBlank makes findRequiredView fail, naming the field.
    view = finder.findRequiredView(source, R.id.llFloatBarBlank, "field 'llFloatBarBlank'");
    target.llFloatBarBlank = finder.castView(view, R.id.llFloatBarBlank, "field 'llFloatBarBlank'");
  }

  @Override public void unbind(T target) {
    target.llFloatBarBlank = null;
  }
}
