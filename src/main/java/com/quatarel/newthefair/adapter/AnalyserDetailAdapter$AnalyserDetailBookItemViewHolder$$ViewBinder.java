/*
 * Connects the book-row holder's fields to the views of its row by id and routes taps on three of
 * them to the holder's single onClick, which tells them apart by view id. bind runs from the
 * holder's constructor through ButterKnife.bind, and unbind sets every field back to null so the
 * holder drops its view references. Each lookup is a required one, so a row layout missing any of
 * these ids fails at bind time rather than leaving a null field.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;

public class AnalyserDetailAdapter$AnalyserDetailBookItemViewHolder$$ViewBinder<T extends AnalyserDetailAdapter.AnalyserDetailBookItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the onClick method and is used only in the
    // failure message when the id is absent.
    view = finder.findRequiredView(source, R.id.ll_package_item_detail_content, "field 'llPackageItemDetailContent' and method 'onClick'");
    target.llPackageItemDetailContent = finder.castView(view, R.id.ll_package_item_detail_content, "field 'llPackageItemDetailContent'");
    // The debouncing listener drops taps that come in quick succession, so a double tap on the row
    // reaches the detail callback once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivPackageItemDetailCover, "field 'ivPackageItemDetailCover'");
    target.ivPackageItemDetailCover = finder.castView(view, R.id.ivPackageItemDetailCover, "field 'ivPackageItemDetailCover'");
    view = finder.findRequiredView(source, R.id.tvPackageItemDetailName, "field 'tvPackageItemDetailName'");
    target.tvPackageItemDetailName = finder.castView(view, R.id.tvPackageItemDetailName, "field 'tvPackageItemDetailName'");
    view = finder.findRequiredView(source, R.id.tvPackageItemDetailDesc, "field 'tvPackageItemDetailDesc'");
    target.tvPackageItemDetailDesc = finder.castView(view, R.id.tvPackageItemDetailDesc, "field 'tvPackageItemDetailDesc'");
    view = finder.findRequiredView(source, R.id.tvPackageItemDetailDuration, "field 'tvPackageItemDetailDuration'");
    target.tvPackageItemDetailDuration = finder.castView(view, R.id.tvPackageItemDetailDuration, "field 'tvPackageItemDetailDuration'");
    view = finder.findRequiredView(source, R.id.ll_package_item_detail_play, "field 'llPackageItemDetailPlay' and method 'onClick'");
    target.llPackageItemDetailPlay = finder.castView(view, R.id.ll_package_item_detail_play, "field 'llPackageItemDetailPlay'");
    // The action button gets the same debounced routing, so a quick double tap does not fire the
    // action-button callback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvPackageItemDetailPlayPrice, "field 'tvPackageItemDetailPlayPrice'");
    target.tvPackageItemDetailPlayPrice = finder.castView(view, R.id.tvPackageItemDetailPlayPrice, "field 'tvPackageItemDetailPlayPrice'");
    // The id with a tv prefix is cast into the ImageView field; castView fails if the view in the
    // layout cannot be cast to that type.
    view = finder.findRequiredView(source, R.id.tvPackageItemDetailPlayIcon, "field 'ivPackageItemDetailPlayIcon'");
    target.ivPackageItemDetailPlayIcon = finder.castView(view, R.id.tvPackageItemDetailPlayIcon, "field 'ivPackageItemDetailPlayIcon'");
    view = finder.findRequiredView(source, R.id.tvPackageItemDetailPlay, "field 'tvPackageItemDetailPlay'");
    target.tvPackageItemDetailPlay = finder.castView(view, R.id.tvPackageItemDetailPlay, "field 'tvPackageItemDetailPlay'");
    view = finder.findRequiredView(source, R.id.tvPackageItemLookPresentation, "field 'tvPackageItemLookPresentation' and method 'onClick'");
    target.tvPackageItemLookPresentation = finder.castView(view, R.id.tvPackageItemLookPresentation, "field 'tvPackageItemLookPresentation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The divider field is a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.viewDivider = view;
  }

  /**
   * After this the holder's fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.llPackageItemDetailContent = null;
    target.ivPackageItemDetailCover = null;
    target.tvPackageItemDetailName = null;
    target.tvPackageItemDetailDesc = null;
    target.tvPackageItemDetailDuration = null;
    target.llPackageItemDetailPlay = null;
    target.tvPackageItemDetailPlayPrice = null;
    target.ivPackageItemDetailPlayIcon = null;
    target.tvPackageItemDetailPlay = null;
    target.tvPackageItemLookPresentation = null;
    target.viewDivider = null;
  }
}
