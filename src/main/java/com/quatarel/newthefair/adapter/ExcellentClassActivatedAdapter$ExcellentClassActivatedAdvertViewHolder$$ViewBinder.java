/*
 * Wires the advert row's views into ExcellentClassActivatedAdvertViewHolder. bind looks up each
 * required view by id in source, casts it into the holder's field, and sends taps on the image to
 * the holder's no-argument onClick. unbind clears those fields again.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class ExcellentClassActivatedAdapter$ExcellentClassActivatedAdvertViewHolder$$ViewBinder<T extends com.quatarel.newthefair.adapter.ExcellentClassActivatedAdapter.ExcellentClassActivatedAdvertViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivExcellentClassAdvertImageView, "field 'ivExcellentClassAdvertImageView' and method 'onClick'");
    target.ivExcellentClassAdvertImageView = finder.castView(view, R.id.ivExcellentClassAdvertImageView, "field 'ivExcellentClassAdvertImageView'");
    // The debouncing listener drops the clicked view and calls the holder's onClick with no
    // argument, since that method takes none; rapid repeat taps are ignored until the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.llAdvertView, "field 'llAdvertView'");
    target.llAdvertView = finder.castView(view, R.id.llAdvertView, "field 'llAdvertView'");
  }

  @Override
  public void unbind(T target) {
    target.ivExcellentClassAdvertImageView = null;
    target.llAdvertView = null;
  }
}
