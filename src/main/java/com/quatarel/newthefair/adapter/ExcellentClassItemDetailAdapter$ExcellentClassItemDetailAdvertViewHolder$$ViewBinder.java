/*
 * Stores iv_advertisement in the holder and sends clicks on llAdvEntry to the holder's no-argument
 * onClick. The click goes through a DebouncingOnClickListener, which ignores further clicks on
 * this or any other debounced view until a posted runnable enables them again.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class ExcellentClassItemDetailAdapter$ExcellentClassItemDetailAdvertViewHolder$$ViewBinder<T extends com.quatarel.newthefair.adapter.ExcellentClassItemDetailAdapter.ExcellentClassItemDetailAdvertViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_advertisement, "field 'iv_advertisement'");
    target.iv_advertisement = finder.castView(view, R.id.iv_advertisement, "field 'iv_advertisement'");
    // llAdvEntry is looked up only to attach the listener; it has no field.
    view = finder.findRequiredView(source, R.id.llAdvEntry, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared; the click listener stays set on the llAdvEntry view.
    target.iv_advertisement = null;
  }
}
