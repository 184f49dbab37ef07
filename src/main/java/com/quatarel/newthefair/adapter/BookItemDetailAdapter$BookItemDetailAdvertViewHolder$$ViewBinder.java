/*
 * Connects the advertisement holder to its layout. bind finds the container and the image by id in
 * the item view and casts each into the holder's fields. The image gets a debouncing click
 * listener that calls the holder's no-argument onClick. unbind sets both fields back to null.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class BookItemDetailAdapter$BookItemDetailAdvertViewHolder$$ViewBinder<T extends BookItemDetailAdapter.BookItemDetailAdvertViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_book_detail_advert_ll, "field 'llAdvertisement'");
    target.llAdvertisement = finder.castView(view, R.id.item_book_detail_advert_ll, "field 'llAdvertisement'");
    view = finder.findRequiredView(source, R.id.ivAdvertisement, "field 'ivAdvertisement' and method 'onClick'");
    target.ivAdvertisement = finder.castView(view, R.id.ivAdvertisement, "field 'ivAdvertisement'");
    // The debouncing listener drops repeated taps that arrive too close together, so one burst of
    // taps reports a single advert click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.llAdvertisement = null;
    target.ivAdvertisement = null;
  }
}
