/*
 * Connects the series item card to its layout. bind stores the image, title, description, item
 * count, content area and divider in the holder. Debounced taps on the content area are routed to
 * onItemClick together with the tapped view, and unbind clears all six fields.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class BookItemDetailAdapter$BookItemDetailPackageItemViewHolder$$ViewBinder<T extends BookItemDetailAdapter.BookItemDetailPackageItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivCardProductVerticalPackage, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.ivCardProductVerticalPackage, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tvCardProductVerticalPackageTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvCardProductVerticalPackageTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvCardProductVerticalPackageDesc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tvCardProductVerticalPackageDesc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tvCardProductVerticalPackageItemCount, "field 'tvItemCount'");
    target.tvItemCount = finder.castView(view, R.id.tvCardProductVerticalPackageItemCount, "field 'tvItemCount'");
    // Only the content area gets a listener here; the image and texts inside it have none of their
    // own.
    view = finder.findRequiredView(source, R.id.contentAreaLayout, "field 'contentAreaLayout' and method 'onItemClick'");
    target.contentAreaLayout = finder.castView(view, R.id.contentAreaLayout, "field 'contentAreaLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on because onItemClick switches on its id before it computes
        // the series index.
        target.onItemClick(p0);
      }
    });
    // The divider field's type is plain View, so the found view is assigned directly without a
    // cast.
    target.lineView = finder.findRequiredView(source, R.id.viewCardProductVerticalPackageLine, "field 'lineView'");
  }

  @Override
  public void unbind(T target) {
    target.ivImg = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvItemCount = null;
    target.contentAreaLayout = null;
    target.lineView = null;
  }
}
