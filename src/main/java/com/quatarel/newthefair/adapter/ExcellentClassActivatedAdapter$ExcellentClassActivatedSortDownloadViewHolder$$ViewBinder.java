/*
 * Binds the sort-and-download header row. Four display fields go into
 * ExcellentClassActivatedSortDownloadViewHolder, while the two tap areas, the batch-download
 * container and the sort container, are fetched only to attach listeners. Both listeners call the
 * holder's onClick(View), which picks the action by view id.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class ExcellentClassActivatedAdapter$ExcellentClassActivatedSortDownloadViewHolder$$ViewBinder<T extends com.quatarel.newthefair.adapter.ExcellentClassActivatedAdapter.ExcellentClassActivatedSortDownloadViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvClassAmount, "field 'tvClassAmount'");
    target.tvClassAmount = finder.castView(view, R.id.tvClassAmount, "field 'tvClassAmount'");
    view = finder.findRequiredView(source, R.id.tvBatchDownload, "field 'tvBatchDownload'");
    target.tvBatchDownload = finder.castView(view, R.id.tvBatchDownload, "field 'tvBatchDownload'");
    view = finder.findRequiredView(source, R.id.tvSort, "field 'tvSort'");
    target.tvSort = finder.castView(view, R.id.tvSort, "field 'tvSort'");
    view = finder.findRequiredView(source, R.id.ivIconSort, "field 'ivIconSort'");
    target.ivIconSort = finder.castView(view, R.id.ivIconSort, "field 'ivIconSort'");
    // llBatchDownload has no field on the holder, so the found view is used only for its click
    // listener and nothing about it is cleared in unbind.
    view = finder.findRequiredView(source, R.id.llBatchDownload, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The sort container is handled the same way: fetched for its listener only, sharing the
    // holder's onClick with the download area.
    view = finder.findRequiredView(source, R.id.llSort, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the four stored fields are nulled; the two listeners stay on their containers.
   */
  @Override
  public void unbind(T target) {
    target.tvClassAmount = null;
    target.tvBatchDownload = null;
    target.tvSort = null;
    target.ivIconSort = null;
  }
}
