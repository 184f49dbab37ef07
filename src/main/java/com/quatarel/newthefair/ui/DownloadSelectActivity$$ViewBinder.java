/*
 * Connects the views of the download selection screen to the activity's fields and sends their
 * clicks back to it. bind looks up each view by id in the source, casts it to the field's type and
 * assigns it. For the select-all, download and back views it also attaches a debouncing click
 * listener that forwards to the activity's onClick. unbind nulls the assigned fields, so it
 * belongs after bind, once the views are no longer used.
 */
package com.quatarel.newthefair.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.view.EmptyLayout;

public class DownloadSelectActivity$$ViewBinder<T extends DownloadSelectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception naming the field when an id is absent from the
   * inflated layout, so every id used here must exist in that layout before bind runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerViewDownloadLocalFiles, "field 'recyclerViewDownloadLocalFiles'");
    target.recyclerViewDownloadLocalFiles = finder.castView(view, R.id.recyclerViewDownloadLocalFiles, "field 'recyclerViewDownloadLocalFiles'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.llDownloadLocalFilesBar, "field 'llDownloadLocalFilesBar'");
    target.llDownloadLocalFilesBar = finder.castView(view, R.id.llDownloadLocalFilesBar, "field 'llDownloadLocalFilesBar'");
    view = finder.findRequiredView(source, R.id.rlSelectAll, "field 'rlSelectAll' and method 'onClick'");
    target.rlSelectAll = finder.castView(view, R.id.rlSelectAll, "field 'rlSelectAll'");
    // All three listeners forward to the same onClick, which tells the views apart by id; the
    // debouncing base class drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivLocalDownloadSelectAll, "field 'ivLocalDownloadSelectAll'");
    target.ivLocalDownloadSelectAll = finder.castView(view, R.id.ivLocalDownloadSelectAll, "field 'ivLocalDownloadSelectAll'");
    view = finder.findRequiredView(source, R.id.tvDownloadLocalFilesBarText, "field 'tvDownloadLocalFilesBarText'");
    target.tvDownloadLocalFilesBarText = finder.castView(view, R.id.tvDownloadLocalFilesBarText, "field 'tvDownloadLocalFilesBarText'");
    view = finder.findRequiredView(source, R.id.rlDownload, "field 'rlDownload' and method 'onClick'");
    target.rlDownload = finder.castView(view, R.id.rlDownload, "field 'rlDownload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // The back view is bound only for its click handler and has no field, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rlBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.recyclerViewDownloadLocalFiles = null;
    target.mEmptyView = null;
    target.llDownloadLocalFilesBar = null;
    target.rlSelectAll = null;
    target.ivLocalDownloadSelectAll = null;
    target.tvDownloadLocalFilesBarText = null;
    target.rlDownload = null;
    target.tv_title = null;
  }
}
